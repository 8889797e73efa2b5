package com.Nornetia.Android;

/**
 * Ordinal is used as the request code; reordering changes codes.
 */
public enum ClawActivityCommon$ChildActivity  { VIDEO_VIEW }
