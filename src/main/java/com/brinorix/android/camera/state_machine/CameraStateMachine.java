/*
 * Binds the generic state machine to the camera's state enum, event enum and action interface.
 */
package com.brinorix.android.camera.state_machine;

import com.brinorix.android.state_machine.advance.StateMachine;

/**
 * One machine per camera wrapper, named "Camera" plus the camera id in its log.
 */
public class CameraStateMachine extends StateMachine<CameraStateMachineState, CameraStateMachineEvent, CameraStateMachineAction> {

    public CameraStateMachine(int index, CameraStateMachineState initState, CameraStateMachineAction action) {
        // Example: index 2 gives the name Camera2.
        super(initState, action, "Camera" + index);
    }

    @Override
    protected Class<CameraStateMachineAction> getActionClass() {
        return CameraStateMachineAction.class;
    }

    @Override
    protected Class<CameraStateMachineState> getStateEnum() {
        return CameraStateMachineState.class;
    }

    @Override
    protected Class<CameraStateMachineEvent> getEventEnum() {
        return CameraStateMachineEvent.class;
    }
}
