/*
 * A plain carrier: the constructor copies its six arguments straight into fields that the consumer
 * reads directly, and numEvents is stored as pending unchanged.
 */
package com.Nornetia.Android;

/**
 * Holds one queued touch point until processStylusEvent consumes it. pending counts the events
 * that follow it in the same batch.
 */
class StylusEvent
{
	final ClawRenderer renderer;
    public int x, y, pressure, action, pending;

    public StylusEvent(ClawRenderer renderer, int x, int y, int pressure, int action, int numEvents)
    {
    	this.renderer = renderer;
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.action = action;
        pending = numEvents;
    }
};
