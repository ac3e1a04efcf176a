/*
 * Stand-in for UpdateAppManager's UpdateCallback (com.vector.update_app, not served by any
 * registry): turns the version answer into an UpdateAppBean and is told when it names a newer
 * version.
 */
package com.vector.update_app;

public abstract class UpdateCallback {

    protected abstract UpdateAppBean parseJson(String json);

    protected abstract void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager);
}
