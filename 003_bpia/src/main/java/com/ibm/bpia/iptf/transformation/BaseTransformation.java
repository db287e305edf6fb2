/*
 * Builds one compound command by asking the subclass to transform each element stored by init, in
 * list order, keeping only results that are non-null, non-empty and executable; init must run
 * first or the element list is null.
 */
package com.ibm.bpia.iptf.transformation;

import org.eclipse.emf.common.command.CompoundCommand;

public abstract class BaseTransformation extends AbstractTransformation {

		public CompoundCommand transform ()
		{
			CompoundCommand return_command = new CompoundCommand();
			for ( int i = 0; i < transformableElements.size(); i++ )
			{
				Object array_element = transformableElements.get(i);
				CompoundCommand cur_command =transformContents(array_element);
				if((cur_command!=null)&&(!cur_command.isEmpty())&&(return_command!=null)){
					if(cur_command.canExecute()){
						return_command.append(cur_command);
					}
					
				} 
			}
			return return_command;
		}
		
		/**
		 * Returning null or an empty command drops that element without any message.
		 */
		protected abstract CompoundCommand transformContents(Object modelElement);
}
