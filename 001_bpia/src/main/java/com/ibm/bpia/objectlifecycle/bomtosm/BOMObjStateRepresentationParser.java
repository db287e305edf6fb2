package com.ibm.bpia.objectlifecycle.bomtosm;

import com.ibm.btools.bom.model.artifacts.Class;
import com.ibm.btools.bom.model.artifacts.Constraint;
import com.ibm.btools.bom.model.artifacts.State;
import com.ibm.btools.bom.model.artifacts.StateSet;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.InputObjectPin;
import com.ibm.btools.bom.model.processes.activities.ObjectPin;
import com.ibm.btools.bom.model.processes.activities.OutputObjectPin;
import com.ibm.btools.expression.bom.model.StructuredOpaqueExpression;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * This class has a set of methods to parse object states out of
 * a BOM Action by looking at it's pre/postconditions or at the
 * state attributes of its object pins.
 * 
 */
public class BOMObjStateRepresentationParser {
	//configuration parameter for selecting the representation of the input states
	//of an objet
	private int configObjStateRepresentation = PRE_POST_CONDITIONS;
	
	//Possible configuration parameter values for the representation of the object states
	//Object states are represented in pre/postconditions
	public static final int PRE_POST_CONDITIONS = 0;
	//Object states are represented in state attributes on object pins
	public static final int WBM_STATE_ATTRIBUTE = 1;
	
	/**
	 * Default constructor
	 */
	public BOMObjStateRepresentationParser(){
		
	}
	
	/**
	 * Set the representation for the input states of an object
	 * @param configObjStateRepresentationOption
	 */
	public void setConfigObjStateRepresentation(int configObjStateRepresentationOption){
		// Only PRE_POST_CONDITIONS and WBM_STATE_ATTRIBUTE are handled by the getInputStates and
		// getOutputStates switches. Any other value is stored as given and makes those methods
		// return null.
		this.configObjStateRepresentation = configObjStateRepresentationOption;
	}
	
	/**
	 * Get the representation for the input states of an object
	 * @return int configRepresentation
	 */
	public int getConfigObjStateRepresentation(){
		return this.configObjStateRepresentation;
	}
	
	/**
	 * Get the list of possible input states for a node
	 * @param actNode the activity node
	 * @param objType the object type/data node
	 * @return Set stateSet
	 */
	public Set getInputStates(Action actNode, Class objType){
		Set stateSet = null;
		// There is no default branch, so an unknown representation leaves stateSet null. The two
		// branches also differ when nothing matches: the state-attribute path returns an empty
		// set, and the precondition path returns null.
		switch(this.configObjStateRepresentation){
			case WBM_STATE_ATTRIBUTE:{
				stateSet = getInputStatesFromStateAttribute(actNode,objType);
				break;
			}
			case PRE_POST_CONDITIONS:{
				stateSet = getInputStatesFromPrecondition(actNode,objType);
				break;
			}
		}		
		return stateSet;
	}
	
	/**
	 * Get the set of allowed input states for a BOM type from the tagged state values
	 * of the input pins of that type
	 * @param actNode the action node
	 * @param objType the bom type
	 * @return Set stateSet
	 */
	private Set getInputStatesFromStateAttribute(Action actNode, Class objType){
		if((actNode == null)||(objType == null)){
			return null;
		}
		// When no pin of the type carries states, this returns an empty set, not null.
		Set stateSet = new HashSet();
		Iterator inPinIter = actNode.getInputObjectPin().iterator();
		while(inPinIter.hasNext()){
			ObjectPin currentPin = (ObjectPin)inPinIter.next();
			// Pins are matched by type equality, so the states of every input pin of that type are
			// merged into one set.
			if(!currentPin.getType().equals(objType)){
				continue;
			}
			if((currentPin.getStateSets() == null)||(currentPin.getStateSets().size() == 0)){
				continue;
			}
			// Only the first state set of a pin is read. Further state sets on the same pin are
			// ignored.
			StateSet pinStates = (StateSet)currentPin.getStateSets().get(0);
			if(pinStates.getStates() != null){
				Iterator stateIter = pinStates.getStates().iterator();
				while(stateIter.hasNext()){
					State currentState = (State)stateIter.next();
					//add the name of the state
					stateSet.add(currentState.getName());
				}
			}
		}
		return stateSet;
	}
	
	/**
	 * Get the list of possible input states for a node
	 * @param actNode the activity node
	 * @param objType the object type/data node
	 * @param objName the BOM attribute name
	 * @return Set stateSet
	 */
	public Set getInputStates(Action actNode, Class objType, String objName){
		Set stateSet = null;
		switch(this.configObjStateRepresentation){
			case WBM_STATE_ATTRIBUTE:{
				stateSet = getInputStatesFromStateAttribute(actNode,objType);
				break;
			}
			case PRE_POST_CONDITIONS:{
				stateSet = getInputStatesFromPrecondition(actNode,objType,objName);
				break;
			}
		}		
		return stateSet;
	}
	
	/**
	 * Get the list of possible input states for a node from its preconditions
	 * @param actNode the activity node
	 * @param objType the object type/data node
	 * @return Set stateSet
	 */
	private Set getInputStatesFromPrecondition(Action actNode, Class objType){
		if((actNode == null)||(objType == null)){
			return null;
		}
		Set stateSet = null;
		//get the precondition corresponding to the objType
		Constraint match = null;
		// Only the first precondition whose expression name equals the type name is used. Later
		// preconditions with the same name are never parsed.
		Iterator preconIter = actNode.getLocalPrecondition().iterator();
		while(preconIter.hasNext()){
			Constraint currentPrecon = (Constraint)preconIter.next();			
			// The specification is cast without a check, so a precondition whose specification is
			// not a StructuredOpaqueExpression throws ClassCastException here.
			StructuredOpaqueExpression preconExpr = (StructuredOpaqueExpression)currentPrecon.getSpecification();
			//The name of the object type will be equal to the name of the precondition
			if(preconExpr.getName().equals(objType.getName())){
				match = currentPrecon;
				break;
			}
		}
		//if no matching precondition, return null
		if(match == null){
			return stateSet;
		}
		//parse the precondition specification
		StructuredOpaqueExpression matchExpr = (StructuredOpaqueExpression)match.getSpecification();
		// The states are read from the expression's description, not its name. A null description
		// yields null.
		stateSet = parseStateDisjunction(matchExpr.getDescription());
		return stateSet;
	}
	
	/**
	 * Get the list of possible input states for a node from its preconditions
	 * @param actNode the activity node
	 * @param objType the object type/data node
	 * @param objName the BOM attribute name
	 * @return Set stateSet
	 */
	public Set getInputStatesFromPrecondition(Action actNode, Class objType, String objName){
		if((actNode == null)||(objType == null)){
			return null;
		}
		Set stateSet = null;
		//get the precondition corresponding to the objName
		Constraint match = null;
		// Preconditions are matched by objName rather than by the type name. objType is only
		// tested for null.
		Iterator preconIter = actNode.getLocalPrecondition().iterator();
		while(preconIter.hasNext()){
			Constraint currentPrecon = (Constraint)preconIter.next();			
			StructuredOpaqueExpression preconExpr = (StructuredOpaqueExpression)currentPrecon.getSpecification();
			//The object name will be equal to the name of the precondition
			if(preconExpr.getName().equals(objName)){
				match = currentPrecon;
				break;
			}
		}
		//if no matching precondition, return null
		if(match == null){
			return stateSet;
		}
		//parse the precondition specification
		StructuredOpaqueExpression matchExpr = (StructuredOpaqueExpression)match.getSpecification();
		stateSet = parseStateDisjunction(matchExpr.getDescription());
		return stateSet;
	}
	
	/**
	 * Get the list of possible input states for a node
	 * @param actNode the activity node
	 * @param objType the object type/data node
	 * @param objName the BOM attribute name
	 * @return Set stateSet
	 */
	public Set getInputStates(Activity actNode, Class objType, String objName){
		Set stateSet = null;
		switch(this.configObjStateRepresentation){
			case WBM_STATE_ATTRIBUTE:{
				stateSet = getInputStatesFromStateAttribute(actNode.getImplementation(),objType);
				break;
			}
			case PRE_POST_CONDITIONS:{
				stateSet = getInputStatesFromPrecondition(actNode,objType,objName);
				break;
			}
		}		
		return stateSet;
	}
	
	/**
	 * Get the list of possible input states for a node from its preconditions
	 * @param actNode the activity node
	 * @param objType the object type/data node
	 * @param objName the BOM attribute name
	 * @return Set stateSet
	 */
	public Set getInputStatesFromPrecondition(Activity actNode, Class objType, String objName){
		if((actNode == null)||(objType == null)){
			return null;
		}
		Set stateSet = null;
		//get the precondition corresponding to the objName
		Constraint match = null;
		// Activities read getPrecondition, where actions read getLocalPrecondition.
		Iterator preconIter = actNode.getPrecondition().iterator();
		while(preconIter.hasNext()){
			Constraint currentPrecon = (Constraint)preconIter.next();			
			StructuredOpaqueExpression preconExpr = (StructuredOpaqueExpression)currentPrecon.getSpecification();
			//The object name will be equal to the name of the precondition
			if(preconExpr.getName().equals(objName)){
				match = currentPrecon;
				break;
			}
		}
		//if no matching precondition, return null
		if(match == null){
			return stateSet;
		}
		//parse the precondition specification
		StructuredOpaqueExpression matchExpr = (StructuredOpaqueExpression)match.getSpecification();
		stateSet = parseStateDisjunction(matchExpr.getDescription());
		return stateSet;
	}
	
	/**
	 * Get the list of possible output states for a node
	 * @param actNode the activity node
	 * @param objType the object type/data node
	 * @return Set stateSet
	 */
	public Set getOutputStates(Action actNode, Class objType) {
		Set stateSet = null;
		switch(this.configObjStateRepresentation){
			case WBM_STATE_ATTRIBUTE:{
				stateSet = getOutputStatesFromStateAttribute(actNode,objType);
				break;
			}
			case PRE_POST_CONDITIONS:{
				stateSet = getOutputStatesFromPostcondition(actNode,objType);
				break;
			} 
		}		
		return stateSet;
	}
	
	/**
	 * Get the list of possible output states for a node from its postconditions
	 * @param actNode the activity node
	 * @param objType the object type/data node
	 * @return Set stateSet
	 */
	private Set getOutputStatesFromPostcondition(Action actNode, Class objType){
		if((actNode == null)||(objType == null)){
			return null;
		}
		Set stateSet = null;
		//get the postcondition corresponding to the objType
		Constraint match = null;
		// Postconditions are matched by the type name; only the first match is parsed.
		Iterator postconIter = actNode.getLocalPostcondition().iterator();
		while(postconIter.hasNext()){
			Constraint currentPostcon = (Constraint)postconIter.next();			
			StructuredOpaqueExpression postconExpr = (StructuredOpaqueExpression)currentPostcon.getSpecification();
			//The name of the object type will be equal to the name of the postcondition
			if(postconExpr.getName().equals(objType.getName())){
				match = currentPostcon;
				break;
			}
		}
		//if no matching postcondition, return null
		if(match == null){
			return stateSet;
		}
		//parse the postcondition specification
		StructuredOpaqueExpression matchExpr = (StructuredOpaqueExpression)match.getSpecification();
		stateSet = parseStateDisjunction(matchExpr.getDescription());
		return stateSet;
	}
	
	/**
	 * Get the set of allowed output states for a BOM type from the tagged state values
	 * of the output pins of that type
	 * @param actNode the action node
	 * @param objType the bom type
	 * @return Set stateSet
	 */
	private Set getOutputStatesFromStateAttribute(Action actNode, Class objType){
		if((actNode == null)||(objType == null)){
			return null;
		}
		Set stateSet = new HashSet();
		// Same merge rules as the input side: every output pin of the type contributes the states
		// of its first state set, and an empty set means no states were found.
		Iterator outPinIter = actNode.getOutputObjectPin().iterator();
		while(outPinIter.hasNext()){
			ObjectPin currentPin = (ObjectPin)outPinIter.next();
			if(!currentPin.getType().equals(objType)){
				continue;
			}
			if((currentPin.getStateSets() == null)||(currentPin.getStateSets().size() == 0)){
				continue;
			}
			StateSet pinStates = (StateSet)currentPin.getStateSets().get(0);
			if(pinStates.getStates() != null){
				Iterator stateIter = pinStates.getStates().iterator();
				while(stateIter.hasNext()){
					State currentState = (State)stateIter.next();
					//add the name of the state
					stateSet.add(currentState.getName());
				}
			}
		}
		return stateSet;
	}
	
	/**
	 * Get the list of possible output states for a node
	 * @param actNode the activity node
	 * @param objType the object type/data node
	 * @param objName the BOM attribute name
	 * @return Set stateSet
	 */
	public Set getOutputStates(Action actNode, Class objType, String objName) {
		Set stateSet = null;
		switch(this.configObjStateRepresentation){
			case WBM_STATE_ATTRIBUTE:{
				stateSet = getOutputStatesFromStateAttribute(actNode,objType);
				break;
			}
			case PRE_POST_CONDITIONS:{
				stateSet = getOutputStatesFromPostcondition(actNode,objType,objName);
				break;
			} 
		}		
		return stateSet;
	}
	
	/**
	 * Get the list of possible output states for a node
	 * @param actNode the activity node
	 * @param objType the object type/data node
	 * @param objName the BOM attribute name
	 * @return Set stateSet
	 */
	public Set getOutputStates(Activity actNode, Class objType, String objName) {
		Set stateSet = null;
		switch(this.configObjStateRepresentation){
			case WBM_STATE_ATTRIBUTE:{
				stateSet = getOutputStatesFromStateAttribute(actNode.getImplementation(),objType);
				break;
			}
			case PRE_POST_CONDITIONS:{
				stateSet = getOutputStatesFromPostcondition(actNode,objType,objName);
				break;
			} 
		}		
		return stateSet;
	}
	
	/**
	 * Get the list of possible output states for a node from its postconditions
	 * @param actNode the activity node
	 * @param objType the object type/data node
	 * @param objName the BOM attribute name
	 * @return Set stateSet
	 */
	public Set getOutputStatesFromPostcondition(Activity actNode, Class objType, String objName){
		if((actNode == null)||(objType == null)){
			return null;
		}
		Set stateSet = null;
		//get the postcondition corresponding to the objName
		Constraint match = null;
		// Activities read getPostcondition, where actions read getLocalPostcondition.
		Iterator postconIter = actNode.getPostcondition().iterator();
		while(postconIter.hasNext()){
			Constraint currentPostcon = (Constraint)postconIter.next();			
			StructuredOpaqueExpression postconExpr = (StructuredOpaqueExpression)currentPostcon.getSpecification();
			//The object name will be equal to the name of the postcondition
			if(postconExpr.getName().equals(objName)){
				match = currentPostcon;
				break;
			}
		}
		//if no matching postcondition, return null
		if(match == null){
			return stateSet;
		}
		//parse the postcondition specification
		StructuredOpaqueExpression matchExpr = (StructuredOpaqueExpression)match.getSpecification();
		stateSet = parseStateDisjunction(matchExpr.getDescription());
		return stateSet;
	}
	
	/**
	 * Get the list of possible output states for a node from its postconditions
	 * @param actNode the activity node
	 * @param objType the object type/data node
	 * @param objName the BOM attribute name
	 * @return Set stateSet
	 */
	private Set getOutputStatesFromPostcondition(Action actNode, Class objType, String objName) {
		if((actNode == null)||(objType == null)){
			return null;
		}
		Set stateSet = null;
		//get the postcondition corresponding to the objName
		Constraint match = null;
		// This is the same lookup as the Activity overload, but over the action's local
		// postconditions and matched by objName.
		Iterator postconIter = actNode.getLocalPostcondition().iterator();
		while(postconIter.hasNext()){
			Constraint currentPostcon = (Constraint)postconIter.next();			
			StructuredOpaqueExpression postconExpr = (StructuredOpaqueExpression)currentPostcon.getSpecification();
			//The object name will be equal to the name of the postcondition
			if(postconExpr.getName().equals(objName)){
				match = currentPostcon;
				break;
			}
		}
		//if no matching postcondition, return null
		if(match == null){
			return stateSet;
		}
		//parse the postcondition specification
		StructuredOpaqueExpression matchExpr = (StructuredOpaqueExpression)match.getSpecification();
		stateSet = parseStateDisjunction(matchExpr.getDescription());
		return stateSet;
	}
	
	/**
	 * Given a disjunction of state equality expressions of the form
	 * state=`state_1' or state=`state_2' .. or state='state_n'
	 * return the set of literal values in the disjunction:
	 * {`state_1',`state_2' ... `state_n',}
	 * 
	 * This is a very simple parsing procedure, it parses the disjunction of state
	 * equality expression with one or more spaces between two words in the expression
	 * and between words in the same literal. So be careful to use <i>state</i> only in
	 * conditions.
	 * 
	 * @param stateDisjunction the disjunction expression
	 * @return Set stateList
	 */
	private Set parseStateDisjunction(String stateDisjunction){
		//empty condition
		if(stateDisjunction == null){
			return null;
		}
		//remove the spaces in a literal
		stateDisjunction = removeSpacesInLiterals(stateDisjunction);
		Set stateList = new HashSet();
		// For state = 'shipped pending' or state = 'open' the literal join gives state =
		// 'shippedpending' or state = 'open', and the result is {shippedpending, open}. Inner
		// spaces are lost in the returned names. Splitting happens after the join, so an "or"
		// inside a quoted literal such as 'ship or hold' becomes part of 'shiporhold' and is never
		// taken as a separator.
		StringTokenizer stkDisjunction = new StringTokenizer(stateDisjunction);
		String equality = "";
		String currentToken;
		//at least one state equality should exist
		while(stkDisjunction.hasMoreTokens()){
			currentToken = stkDisjunction.nextToken();
			// Only the exact lowercase token "or" separates equalities. "OR" or "||" stays inside
			// the current equality, which then fails to parse.
			if(!currentToken.equals("or")){
				//add it to the equality
				equality = equality + currentToken + " ";
			}
			else{
				//interpret the string as a boolean equality
				String state = parseStateEquality(equality);
				//add the state to the set
				if(state != null){
					// Malformed equalities are skipped without notice, so a description with no
					// valid equality gives an empty set rather than null.
					stateList.add(state);
				}
				//reinitialize the equality
				equality = "";
			}			
		}
		// The last equality has no trailing "or", so it is parsed after the loop. An empty
		// remainder yields null and adds nothing.
		String state = parseStateEquality(equality);
		if(state != null){
			stateList.add(state);
		}
		return stateList;
	}
	
	/**
	 * Given an input expression, remove the spaces in literals, ie. within the quotes:
	 * eg. 'shipped pending', is transformed into 'shippedpending'.
	 * This is used to facilitate the parsing of the input state disjunction.
	 * @param inputString
	 */
	private String removeSpacesInLiterals(String inputString){
		if(inputString == null){
			return null;
		}
		String outputString = "";
		String currentLiteral = "";
		// Tokens are split on whitespace, so StringTokenizer never yields an empty token and
		// charAt(0) is always in range. Output tokens are rejoined with single spaces and keep a
		// trailing space.
		StringTokenizer tokenizer = new StringTokenizer(inputString);
		char firstChar;
		while(tokenizer.hasMoreTokens()){
			String currentToken = tokenizer.nextToken();
			firstChar = currentToken.charAt(0);
			// A literal may open with a straight quote or a left curly quote and close with a
			// straight quote or a right curly quote. The opening and closing marks need not be of
			// the same kind.
			if(currentLiteral.equals("")){
				//check the literal pattern, if the literal starts and ends with '
				if(((currentToken.charAt(0) == '\'') || (currentToken.charAt(0) == '\u2018'))
				&& ((currentToken.charAt(currentToken.length() - 1) == '\'') || (currentToken.charAt(currentToken.length() - 1) == '\u2019'))){
					//no content copy it
					outputString = outputString + currentToken + " ";
				}
				else{
					//an opening quote without a closing one starts a literal with spaces
					if((currentToken.charAt(0) == '\'') || (currentToken.charAt(0) == '\u2018')){
						currentLiteral = currentLiteral + currentToken;
					}
					else{
						outputString = outputString + currentToken + " ";
					}
				}
			}
			else{
				// Inside an open literal, each following token is glued on with no space until one
				// ends in a closing quote.
				currentLiteral = currentLiteral + currentToken;
				//check the literal pattern, if the literal starts and ends with '
				if(((currentToken.charAt(currentToken.length() - 1) == '\'') || (currentToken.charAt(currentToken.length() - 1) == '\u2019'))){
					outputString = outputString + currentLiteral + " ";
					currentLiteral = "";
				}
			}
		}
		// A literal still open when the tokens run out is not written to the output, so its
		// equality yields no state.
		return outputString;
	}
	
	/**
	 * Parse a state equality of the form
	 * 'state=name'
	 * and return name.
	 * @param stateEquality the equality expression, inside which the quotes ' chars should 
     * surround any literal that has spaces.
	 * @return String stateListName
	 */
	private String parseStateEquality(String stateEquality){
		//empty string
		if(stateEquality == null){
			return null;
		}
		StringTokenizer tokenizer = new StringTokenizer(stateEquality);
		//the expression has to have exactly 3 tokens
		if(tokenizer.countTokens() != 3){
			return null;
		}
		//Work begins by taking each token
		String currentToken = tokenizer.nextToken();
		//the first one has to be exactly 'state'
		if(!currentToken.equals("state")){
			return null;
		}
		currentToken = tokenizer.nextToken();
		//second token is the equality sign
		if(!currentToken.equals("=")){
			return null;
		}
		currentToken = tokenizer.nextToken();
		//third token has to be surrounded by ', length at least 3
		char firstChar = currentToken.charAt(0);
		char lastChar = currentToken.charAt(currentToken.length() - 1);
		// A length of at least 3 keeps at least one character between the quotes. For example, 'a'
		// gives "a", while '' gives null rather than an empty name.
		if((currentToken.length() < 3)||((currentToken.charAt(0) != '\'') && (currentToken.charAt(0) != '\u2018'))
				||((currentToken.charAt(currentToken.length() - 1) != '\'') && (currentToken.charAt(currentToken.length() - 1) != '\u2019'))){
			return null;
		}
		//return the literal inside the quotes
		return currentToken.substring(1, currentToken.length() - 1);
	}
    
    /**
	 * Get the list of possible input or output states for an object pin
	 * @param objPin the object pin node
	 * @return Set<String> stateSet
	 */
	public Set<String> getStates(ObjectPin objPin){
		if(objPin == null){
			return null;
		}
		Action node = null;
		// A pin that is neither an input nor an output pin leaves node null, and the lookup then
		// returns null.
		if (objPin instanceof InputObjectPin) {
			node = ((InputObjectPin) objPin).getAction();
		} else {
			if (objPin instanceof OutputObjectPin) {
				node = ((OutputObjectPin) objPin).getAction();
				return this.getOutputStates(node,(Class)objPin.getType());
			}
		}
		return this.getInputStates(node,(Class)objPin.getType());
	}
    
}
