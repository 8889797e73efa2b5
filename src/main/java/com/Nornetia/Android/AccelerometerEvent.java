/*
 * Holds one accelerometer reading (X, Y, Z) and the renderer it was queued for, while it waits in
 * the renderer's event queue.
 */
package com.Nornetia.Android;

class AccelerometerEvent
{
	final ClawRenderer renderer;
    public float accelX, accelY, accelZ;

    public AccelerometerEvent(ClawRenderer renderer, float aX, float aY, float aZ)
    {
    	this.renderer = renderer;
        accelX = aX;
        accelY = aY;
        accelZ = aZ;
    }
};
