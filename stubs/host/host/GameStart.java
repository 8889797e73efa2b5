/*
 * The start: Robolectric is the Android host here. As a player's launcher does, it launches
 * ClawRootActivity with the MAIN/LAUNCHER intent, follows the intent that activity starts, brings
 * that activity to created, started, resumed and focused, lets the main looper run, then prints
 * what the player would see and every call that reached the engine stand-in. -Dmodel sets
 * Build.MODEL (R800i takes the native-activity path). Run by the README's start command.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.Nornetia.Android.ClawRootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() throws Exception {
        String model = System.getProperty("model");
        if (model != null) ShadowBuild.setModel(model);
        Market.install();

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity root = Robolectric.buildActivity(ClawRootActivity.class, launch).setup().get();
        Intent next = shadowOf(root).getNextStartedActivity();
        Class<? extends Activity> game = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity shown = Robolectric.buildActivity(game, next).create().start().resume().visible().windowFocusChanged(true).get();

        // Answers such as the licence check's come from other threads: let the main looper run.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end && ShadowAlertDialog.getLatestAlertDialog() == null) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        System.out.println("Device model: " + android.os.Build.MODEL);
        System.out.println("Activity shown: " + shown.getClass().getName() + (shown.isFinishing() ? " (finishing)" : ""));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle());
            System.out.println("  " + shadowOf(dialog).getMessage());
            System.out.println("  [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] ["
                    + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
        }
        System.out.println("Engine calls:");
        for (String call : Engine.calls()) System.out.println("  " + call);
    }
}
