package com.ibm.bpia.objectlifecycle.subplugins;

// Static ModelAccess for lifecycle plugin (to be used when loading registry & co.),
// requiring nothing but the plugin name
public class ObjectLifeCycleStaticModelAccess extends ObjectLifeCycleModelAccess {    
    public ObjectLifeCycleStaticModelAccess(String pluginName)  {
        // Only the plugin name is passed on. Nothing else is set up here.
        super(pluginName);

    }
}
