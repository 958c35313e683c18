/*
 * Binder that BLEService.onBind returns, letting a client in the same process reach the service it
 * was built with.
 */
package com.ixreno.base;

import android.os.Binder;

public class BleBinder extends Binder { 

    final BLEService service;
    
    public BleBinder(BLEService service)
    {
        this.service = service;
    }

    public BLEService getService()
    {
        return service;
    } 
    
    
}
