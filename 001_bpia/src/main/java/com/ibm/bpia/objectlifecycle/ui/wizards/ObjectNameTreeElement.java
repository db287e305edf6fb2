package com.ibm.bpia.objectlifecycle.ui.wizards;

import java.util.List;

public class ObjectNameTreeElement {
    
    private String objectName;
    private String objectType;
    
    private List relatedProcess;
    
    public String getObjectName() {
        return objectName;
    }
    
    public void setObjectName(String name) {
        objectName = name;
    }

    public String getObjectType() {
        return objectType;
    }
    
    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }
    
    public void setRelatedProcess(List relatedProcess){
       this.relatedProcess = relatedProcess;
    }
    
    public List getRelatedProcesses(){
       return relatedProcess;
    }
    
    /**
     * Name "Order" with processes ["P1","P2"] gives "Order (P1,P2)". Each process is prefixed with
     * a comma, and the comma right after the opening parenthesis is then dropped, so commas
     * inside objectName are kept. Related processes must be Strings.
     */
    public String getName(){
       String name = objectName;
       
       if(relatedProcess != null && relatedProcess.size() > 0){
          name += " (";
          for (Object element : relatedProcess) {
             String process = (String) element;
             name += "," + process;
          }
          
          name = new StringBuilder(name).deleteCharAt(String.valueOf(objectName).length() + 2).toString();
          
          name += ")";
          return name;
       }else
          return name;
    }
}
