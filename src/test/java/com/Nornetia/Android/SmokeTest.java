package com.Nornetia.Android;

import static org.junit.Assert.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test public void start() {
        Robolectric.buildActivity(ClawActivity.class).setup();
        System.out.println(host.Engine.calls());
    }
}
