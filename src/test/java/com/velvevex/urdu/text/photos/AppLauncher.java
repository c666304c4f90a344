package com.velvevex.urdu.text.photos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's start under Robolectric, its host (README): opens the manifest's launcher, follows each
 * activity that it starts, prints it, and writes a PNG of the screen shown to target/screens/.
 * -Dapp.steps drives it further: steps split by ";", each "click:ID", "menu:ID" (an action bar or
 * overflow menu item), "type:ID=TEXT", "back" or "account:EMAIL=NAME", ID being the name of an id (R.id). A screen that closes goes back to the
 * one that opened it, with its result; a sign-in service (Google's account picker, Facebook's login)
 * is not run: "account:" answers it, as a person choosing that account would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    private int shot;
    private final Map<Activity, Activity> openedBy = new HashMap<>();
    private final Map<Activity, Intent> openedWith = new HashMap<>();
    private Activity asker;
    private Intent serviceRequest;

    @Test
    public void start() throws Exception {
        // A device with its shared storage mounted (Robolectric's default is "removed").
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            System.out.println("app: the manifest has no launcher activity in the build yet");
            return;
        }
        main.setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name);
        Activity shown = follow(open(main));
        String steps = System.getProperty("app.steps", "");
        for (String step : steps.split(";")) {
            if (step.trim().isEmpty() || shown == null) {
                continue;
            }
            System.out.println("app: step " + step.trim());
            shown = follow(doStep(shown, step.trim()));
        }
    }

    private Activity doStep(Activity activity, String step) throws Exception {
        if (step.startsWith("account:") && serviceRequest != null) {
            String[] account = step.substring(8).split("=", 2);
            Intent answer = serviceRequest.getComponent().getClassName().startsWith("com.facebook")
                    ? SignInServices.facebookLogin(serviceRequest, account[0], account[1])
                    : SignInServices.googleAccount(account[0], account[1]);
            shadowOf(asker).receiveResult(serviceRequest, Activity.RESULT_OK, answer);
            serviceRequest = null;
            return asker;
        } else if (step.equals("back")) {
            activity.onBackPressed();
        } else if (step.startsWith("click:")) {
            find(activity, step.substring(6)).performClick();
        } else if (step.startsWith("menu:")) {
            shadowOf(activity).clickMenuItem(activity.getResources().getIdentifier(step.substring(5), "id", activity.getPackageName()));
        } else if (step.startsWith("type:")) {
            String[] idText = step.substring(5).split("=", 2);
            ((TextView) find(activity, idText[0])).setText(idText.length > 1 ? idText[1] : "");
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = id == 0 ? null : activity.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + activity.getClass().getSimpleName());
        }
        return view;
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("app: opens " + type.getName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Opens each activity that the shown one starts, and goes back from each that closes, until none
     * is started; returns the one shown (null once the app has closed).
     */
    private Activity follow(Activity activity) throws Exception {
        while (true) {
            Intent next = settle();
            if (next == null && activity.isFinishing()) {
                Activity caller = openedBy.get(activity);
                while (caller != null && caller.isFinishing()) {
                    caller = openedBy.get(caller);
                }
                if (caller == null) {
                    System.out.println("app: closed");
                    return null;
                }
                try {
                    shadowOf(caller).receiveResult(openedWith.get(activity), shadowOf(activity).getResultCode(),
                            shadowOf(activity).getResultIntent());
                } catch (RuntimeException notStartedForResult) {
                    // it was opened plainly: no result to hand back
                }
                System.out.println("app: back to " + caller.getClass().getName());
                activity = caller;
                continue;
            }
            if (next == null || next.getComponent() == null) {
                if (next != null) {
                    System.out.println("app: asks another app for " + next);
                }
                break;
            }
            if (!next.getComponent().getClassName().startsWith(activity.getPackageName())) {
                System.out.println("app: asks a sign-in service (" + next.getComponent().getShortClassName()
                        + ") for an account: answer with the step account:EMAIL=NAME");
                asker = activity;
                serviceRequest = next;
                break;
            }
            Activity opened = open(next);
            openedBy.put(opened, activity);
            openedWith.put(opened, next);
            activity = opened;
        }
        screenshot(activity);
        return activity;
    }

    /** Runs the main looper, where the server's answers arrive, until an activity is started or a second has passed. */
    private Intent settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(25);
        }
        return null;
    }

    private void screenshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("app: screen of " + activity.getClass().getSimpleName() + " written to " + file);
    }
}
