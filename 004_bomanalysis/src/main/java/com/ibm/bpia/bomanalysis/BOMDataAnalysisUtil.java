package com.ibm.bpia.bomanalysis;

import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.bom.model.models.InformationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is for general analysis of the data objects (DataObject, Entity, Flow, etc.) and
 * the data type objects (PrimitiveType, Collection, "Primitives" defined in other
 * packages, etc.).
 * 
 *
 */
public class BOMDataAnalysisUtil {
	
	/**
	 * Walks the model and every nested InformationModel depth-first in owned-member order. The
	 * result is never null and is empty when no Type is owned.
	 */
	public static List findAllTypes(InformationModel model){
		List types = new ArrayList();
		addTypes(null, model, types);
		return types;
	}
	
	/**
	 * The parameter, typeName, is to filter the list of types based on
	 * the name of the type. If null is passed in, the whole list will
	 * be returned.
	 * 
	 * @param typeName
	 * @param model
	 * @return
	 */
	public static List findAllTypes(String typeName, InformationModel model){
		List types = new ArrayList();
		addTypes(typeName, model, types);
		return types;
	}
	
private static void addTypes(String typeName, InformationModel model, List types){
		
		List elements = model.getOwnedMember();
		for(int i=0; i<elements.size(); i++){
			Object element = elements.get(i);
			if(element instanceof InformationModel){
				InformationModel childModel = (InformationModel)element;
				addTypes(typeName, childModel, types);
			} else if (element instanceof Type){
				Type type = (Type)element;
				// A null typeName matches every type. Otherwise the name must match exactly, case
				// included, so a type with a null name never matches.
				if((typeName == null) || (typeName != null && typeName.equals( type.getName()))){
					types.add(type);
				}
			}
		}
		
	 }
}
