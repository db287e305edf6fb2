package com.ibm.bpia.objectlifecycle.bomtosm;

import com.ibm.btools.bom.model.artifacts.Class;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.InputObjectPin;
import com.ibm.btools.bom.model.processes.activities.OutputObjectPin;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class helps to extract information
 * about the WBM structure by normalizing the
 * method calls of the WMB Meta model classes
 * with the ProcessStructureAnalyzer.
 */
public class BOMProcessModelDataAnalyzer {

	public BOMProcessModelDataAnalyzer() {
		super();
	}
	
	/**
	 * Return true if the given ObjectClass is an input of the given action node.
	 * @param actNode the action node
	 * @param inOrOutput the object type/data node
	 * @return boolean inputOrOutput
	 */
	public static boolean isInput(Action actNode,Class inOrOutput){
		if((actNode == null)||(inOrOutput == null)){
			return true;
		}
		Iterator inObjectIter = actNode.getInputObjectPin().iterator();
		while(inObjectIter.hasNext()){
			InputObjectPin currentObjectPin = (InputObjectPin)inObjectIter.next();
			// Pin types are compared with equals against the class, not by name.
			if(currentObjectPin.getType().equals(inOrOutput)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Return true if the a given ObjectClass attribute is an input of the given action node.
     * This method is adapted for BOM SM and therefore also checks the names of the pins
     * to know which attribute of the BOM will be tested
	 * @param actNode the action node
	 * @param inOrOutput the object type/data node
     * @param inOrOutputName the BOM attribute name
	 * @return boolean inputOrOutput
	 */
	public static boolean isInput(Action actNode, Class inOrOutput, String inOrOutputName){
		if((actNode == null)||(inOrOutput == null)){
			return true;
		}
		Iterator inObjectIter = actNode.getInputObjectPin().iterator();
		while(inObjectIter.hasNext()){
			InputObjectPin currentObjectPin = (InputObjectPin)inObjectIter.next();
			if(currentObjectPin.getType().equals(inOrOutput)&&
			  removeInputFromPinName(currentObjectPin.getName()).equals(inOrOutputName)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Return true if the given ObjectClass is an output of the given action node.
	 * @param actNode the action node
	 * @param inOrOutput the object type/data node
     * @return boolean inputOrOutput
	 */
	public static boolean isOutput(Action actNode, Class inOrOutput){
		if((actNode == null)||(inOrOutput == null)){
			return true;
		}
		Iterator outObjectIter = actNode.getOutputObjectPin().iterator();
		while(outObjectIter.hasNext()){
			OutputObjectPin currentObjectPin = (OutputObjectPin)outObjectIter.next();
			if(currentObjectPin.getType().equals(inOrOutput)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Return true if the given BOM attribute is an output of the given action node.
     * This method is adapted for BOM SM and therefore also checks the names of the pins
     * to know which attribute of the BOM will be tested
     * @param actNode the action node
	 * @param inOrOutput the object type/data node
     * @param inOrOutputName the BOM attribute name
     * @return boolean inputOrOutput
  	 */
	public static boolean isOutput(Action actNode, Class inOrOutput, String inOrOutputName){
		if((actNode == null)||(inOrOutput == null)){
			return true;
		}
		Iterator outObjectIter = actNode.getOutputObjectPin().iterator();
		while(outObjectIter.hasNext()){
			OutputObjectPin currentObjectPin = (OutputObjectPin)outObjectIter.next();
			if(currentObjectPin.getType().equals(inOrOutput)&&
			  removeOutputFromPinName(currentObjectPin.getName()).equals(inOrOutputName)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * If the pin's name contains Input, remove it from the name to get back
     * the name of the States attribute
     * @param pinName
     * @return the trimmed string with every 'Input' removed from it
	 */
	 public static String removeInputFromPinName(String pinName){
	 	String returnStr = pinName;
	 	String tempStr;
	 	// After each removal the search starts again on the joined string, so an occurrence formed
	 	// by the join is removed too: "InpInputut" becomes "Input" and then "". Matching is
	 	// case-sensitive, so "input" stays.
	 	int index = returnStr.indexOf("Input");
	 	while(index >= 0){
	 		tempStr = returnStr;
			returnStr = tempStr.substring(0,index);
			// 5 is the length of "Input". The tail is appended only when text follows it.
			if (tempStr.length() > index + 5) {
				returnStr += tempStr.substring(index + 5,tempStr.length());
			}
			index = returnStr.indexOf("Input");
	 	}
	 	return returnStr.trim();
	 }
	 
	 /**
      * If the pin's name contains Output, remove it from the name to get back
      * the name of the States attribute
      * @param pinName
      * @return the trimmed string with every 'Output' removed from it
      */
	 public static String removeOutputFromPinName(String pinName){
		 	String returnStr = pinName;
		 	String tempStr;
		 	int index = returnStr.indexOf("Output");
		 	while(index >= 0){
		 		tempStr = returnStr;
				returnStr = tempStr.substring(0,index);
				// 6 is the length of "Output". The tail is appended only when text follows it.
				if (tempStr.length() > index + 6) {
					returnStr += tempStr.substring(index + 6,tempStr.length());
				}
				index = returnStr.indexOf("Output");
		 	}
		 	return returnStr.trim();
    }
     
    /**
	 * Get the first output pin of the given type.
	 * @param node the action node
	 * @param type the object type/data node
	 * @return OutputObjectPin
	 */
	public static OutputObjectPin getOutputPinOfType(Action node, Class type){
		if(node == null){
			return null;
		}
		if(type == null){
			return null;
		}
		List outPins = node.getOutputObjectPin();
		Iterator outIt = outPins.iterator();
		while(outIt.hasNext()){
			OutputObjectPin currentPin = (OutputObjectPin)outIt.next();
			//check if the output pin is of the correct type
			if(currentPin.getType().equals(type)){
				return currentPin;
			}
		}
		return null;
	}
	
	/**
	 * Get all InputPins with the given type 
	 * @param node the action node
	 * @param type the object type/data node
	 * @return Set of type InputObjectPins
	 */
	public static Set<InputObjectPin> getInputPinsOfType(Action node, Class type){
		if(node == null){
			return null;
		}
		if(type == null){
			return null;
		}
		// An empty set is returned when no pin matches, but null when node or type is null.
		Set<InputObjectPin> pins = new HashSet<InputObjectPin>();
		List<InputObjectPin> inPins = node.getInputObjectPin();
		for (InputObjectPin inPin : inPins){
			//check if the input pin is of the correct type
			if(inPin.getType().equals(type)){
				pins.add(inPin);
			}
		}
		return pins;
	}
	
	/**
	 * Get all OutputPins with the given type 
	 * @param node the action node
	 * @param type the object type/data node
	 * @return Set of type OutputObjectPins
	 */
	public static Set<OutputObjectPin> getOutputPinsOfType(Action node, Class type){
		if(node == null){
			return null;
		}
		if(type == null){
			return null;
		}
		Set<OutputObjectPin> pins = new HashSet<OutputObjectPin>();
		List<OutputObjectPin> outPins = node.getOutputObjectPin();
		for (OutputObjectPin outPin : outPins){
			//check if the output pin is of the correct type
			if(outPin.getType().equals(type)){
				pins.add(outPin);
			}
		}
		return pins;
	}
	
	/**
	 * Is the current output connected
	 * @param action the action node
	 * @param type the object type/data node
	 */
	public static boolean isConnectedOutput(Action action,Class type) {
		if((action == null)||(type == null)){
			return false;
		}
		// Only the first output pin of the type is checked, and a non-null getOutgoing counts as
		// connected. Other pins of that type are not looked at.
		OutputObjectPin outputPin = getOutputPinOfType(action,type);
		if(outputPin == null){
			return false;
		}
		else{
			if(outputPin.getOutgoing() == null){
				return false;
			}
			else{
				return true;
			}
		}
	}
		
}
