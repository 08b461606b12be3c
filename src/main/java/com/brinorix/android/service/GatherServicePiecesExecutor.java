/*
 * Receives each ServicePiece passed to shoot and registers it with the ServiceManager singleton,
 * logging its class name.
 */
package com.brinorix.android.service;

import com.brinorix.android.auto_inject.IAutoBow;

public class GatherServicePiecesExecutor implements IAutoBow<ServicePiece> {

    @Override
    public void shoot(ServicePiece target) {
        System.out.println("Gather service piece:" + target.getClass().getName());
        ServiceManager.getInstance().addPiece(target);
    }
}
