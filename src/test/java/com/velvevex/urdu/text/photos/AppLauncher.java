package com.velvevex.urdu.text.photos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLConnection;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

/**
 * The app's start under Robolectric, its host (README): opens the manifest's launcher, follows each
 * activity that it starts, prints it, and writes a PNG of the screen shown (with its dialogs and
 * popup) to target/screens/. As the system does, it keeps the activities in a back stack (pausing
 * and stopping the one under a new one, resuming it when it comes back, the launch flags CLEAR_TASK,
 * CLEAR_TOP and SINGLE_TOP) and runs each service that the app starts.
 * -Dapp.steps drives it further: steps split by ";" (README), ID being the name of an id (R.id,
 * then android.R.id), "ID#N" the N-th view with that id (0 first), looked for in the shown popup,
 * the activity's dialogs, newest first, then the activity. A screen that closes goes back to the one
 * that opened it, with its result. The outside apps are not run: "account:" answers a sign-in
 * service (Google's account picker, Facebook's login), "pick:" a picture picker, "share:" another app
 * sharing a picture, "push:" plays Firebase's part, as a person, or the device, would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    private final Application app = RuntimeEnvironment.getApplication();
    private int shot;
    /** The activities open, the one shown last. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Activity, Activity> openedBy = new HashMap<>();
    private final Map<Activity, Intent> openedWith = new HashMap<>();
    private final Set<Activity> stopped = new HashSet<>();
    private Activity resumed;
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;
    /** The activity that asked an outside app (a sign-in service, a picker) and what it asked. */
    private Activity asker;
    private Intent outsideRequest;

    @Test
    public void start() throws Exception {
        run(System.getProperty("app.steps", ""));
    }

    /** Starts the app from its launcher activity, unless it runs, and takes each step; returns the activity shown (null once closed). */
    public Activity run(String steps) throws Exception {
        // A device with its shared storage mounted (Robolectric's default is "removed").
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        if (stack.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
            if (launchers.isEmpty()) {
                System.out.println("app: the manifest has no launcher activity in the build yet");
                return null;
            }
            open(main.setClassName(app, launchers.get(0).activityInfo.name));
            follow();
        }
        for (String step : steps.split(";")) {
            if (step.trim().isEmpty() || stack.isEmpty()) {
                continue;
            }
            System.out.println("app: step " + step.trim());
            doStep(shown(), step.trim());
            shadowOf(Looper.getMainLooper()).idle();
            follow();
        }
        return shown();
    }

    private Activity shown() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void doStep(Activity activity, String step) throws Exception {
        String kind = step.split(":", 2)[0];
        String arg = step.substring(Math.min(step.length(), kind.length() + 1));
        String[] idValue = arg.split("=", 2);
        switch (kind) {
            case "account":
                if (outsideRequest == null || outsideRequest.getComponent() == null) {
                    System.out.println("app: no sign-in service asks for an account");
                    return;
                }
                answer(outsideRequest.getComponent().getClassName().startsWith("com.facebook")
                        ? SignInServices.facebookLogin(outsideRequest, idValue[0], idValue[1])
                        : SignInServices.googleAccount(idValue[0], idValue[1]));
                break;
            case "pick":
                File picture = new File(arg).getAbsoluteFile();
                if (outsideRequest == null || outsideRequest.getComponent() != null) {
                    System.out.println("app: no app asks for a picture");
                } else if (!picture.isFile()) {
                    throw new IllegalArgumentException("no picture file " + picture);
                } else {
                    System.out.println("app: the picker answers with " + picture);
                    answer(new Intent().setData(Intent.ACTION_PICK.equals(outsideRequest.getAction())
                            ? galleryEntry(asker, picture.getPath()) : Uri.fromFile(picture)));
                }
                break;
            case "share":
                share(new File(arg).getAbsoluteFile());
                break;
            case "back":
                back(activity);
                break;
            case "home":
                if (resumed != null) {
                    stop(stack.get(stack.size() - 1));
                }
                break;
            case "notification":
                openNotification();
                break;
            case "click":
                find(activity, arg).performClick();
                break;
            case "menu":
                shadowOf(activity).clickMenuItem(id(activity, arg));
                break;
            case "type":
                ((TextView) find(activity, idValue[0])).setText(idValue.length > 1 ? idValue[1] : "");
                break;
            case "tap":
                tap(activity, arg);
                break;
            case "row":
                row(find(activity, idValue[0]), Integer.parseInt(idValue[1]));
                break;
            case "seek":
                seek((SeekBar) find(activity, idValue[0]), Integer.parseInt(idValue[1]));
                break;
            case "draw":
                draw(find(activity, arg));
                System.out.println("app: a finger drawn round the middle of " + arg);
                break;
            case "search":
                SearchView search = (SearchView) await(() -> first(activity, view -> view instanceof SearchView),
                        "no search view on " + activity.getClass().getSimpleName());
                search.setIconified(false);
                search.setQuery(arg, true);
                break;
            case "push":
                push(arg);
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** The gallery app's entry for a picture, as its ACTION_PICK answers: its data column is the file's path. */
    public static Uri galleryEntry(Activity asker, String path) {
        Uri entry = Uri.parse("content://gallery/photos/" + Uri.encode(path));
        shadowOf(asker.getContentResolver()).setCursor(entry, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1; }
            @Override public String getString(int column) { return path; }
            @Override public void close() {}
        });
        return entry;
    }

    /** Hands the outside app's answer to the activity that asked it. */
    private void answer(Intent answer) {
        try {
            shadowOf(asker).receiveResult(outsideRequest, Activity.RESULT_OK, answer);
        } catch (RuntimeException notForResult) {
            System.out.println("app: " + outsideRequest + " asked for no result");
        }
        outsideRequest = null;
    }

    /** Back goes to the shown popup, else the newest dialog, else the activity. */
    private void back(Activity activity) {
        PopupWindow popup = popup(activity);
        List<Dialog> dialogs = dialogs(activity);
        if (popup != null) {
            popup.dismiss();
        } else if (!dialogs.isEmpty()) {
            dialogs.get(0).onBackPressed();
        } else {
            activity.onBackPressed();
        }
    }

    /** The id of this name, the app's or Android's. */
    private int id(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        return id != 0 ? id : activity.getResources().getIdentifier(name, "id", "android");
    }

    /** The view "ID" or "ID#N" (the N-th with that id, 0 first) on the shown windows. */
    private View find(Activity activity, String spec) throws Exception {
        String[] idIndex = spec.split("#", 2);
        int id = id(activity, idIndex[0]);
        return await(() -> {
            int[] left = {idIndex.length > 1 ? Integer.parseInt(idIndex[1]) : 0};
            for (View root : windows(activity)) {
                View found = nth(root, view -> id != 0 && view.getId() == id, left);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }, "no view " + spec + " on " + activity.getClass().getSimpleName());
    }

    /** The view that look finds, once the screen shows it, as a person waits for it; fails after 5 s. */
    private static View await(Callable<View> look, String failure) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        View found;
        while ((found = look.call()) == null) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalArgumentException(failure);
            }
            tick();
        }
        return found;
    }

    /** 25 ms pass, on the device's clock as on the real one. */
    private static void tick() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        Thread.sleep(25);
    }

    /**
     * The left[0]-th view (0 first) in the tree that passes the test, depth first, or null, left[0]
     * lessened by those passed. The rows of a list whose rows hold such views are looked through in
     * order, each brought into view as a person scrolls to it.
     */
    private static View nth(View view, Predicate<View> test, int[] left) throws InterruptedException {
        if (test.test(view) && left[0]-- == 0) {
            return view;
        }
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) view;
        List<View> inRows = new ArrayList<>();
        if (group instanceof RecyclerView) {
            collect(group, test, inRows);
        }
        boolean rows = !inRows.isEmpty();
        int count = rows ? ((RecyclerView) group).getAdapter().getItemCount() : group.getChildCount();
        for (int i = 0; i < count; i++) {
            View found = nth(rows ? bring((RecyclerView) group, i) : group.getChildAt(i), test, left);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Row n of the list, scrolled into view if it is out of it. */
    private static View bring(RecyclerView rows, int n) throws InterruptedException {
        if (rows.findViewHolderForAdapterPosition(n) == null) {
            rows.scrollToPosition(n);
            StandInServerRule.idleUntil(() -> rows.findViewHolderForAdapterPosition(n) != null);
        }
        return rows.findViewHolderForAdapterPosition(n).itemView;
    }

    /** The first view on the activity's windows, top window first, that passes the test, or null. */
    private View first(Activity activity, Predicate<View> test) {
        List<View> found = new ArrayList<>();
        for (View root : windows(activity)) {
            collect(root, test, found);
        }
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collect(View view, Predicate<View> test, List<View> found) {
        if (test.test(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), test, found);
            }
        }
    }

    /** The activity's showing dialogs, newest first. */
    private List<Dialog> dialogs(Activity activity) {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && owner(dialog.getContext()) == activity) {
                showing.add(0, dialog);
            }
        }
        return showing;
    }

    /** The activity's popup, if one shows. */
    private PopupWindow popup(Activity activity) {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        return popup != null && popup.isShowing() && owner(popup.getContentView().getContext()) == activity ? popup : null;
    }

    /** The root views of the activity's windows, top first: its showing popup, its dialogs, its own. */
    private List<View> windows(Activity activity) {
        List<View> roots = new ArrayList<>();
        if (popup(activity) != null) {
            roots.add(popup(activity).getContentView().getRootView());
        }
        for (Dialog dialog : dialogs(activity)) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    private static Activity owner(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Taps the view that shows this text, spaces at its two ends aside, on the top window that has one. */
    private void tap(Activity activity, String text) throws Exception {
        press(await(() -> first(activity, view -> view instanceof TextView && view.isShown()
                && text.equalsIgnoreCase(((TextView) view).getText().toString().trim())),
                "nothing shows " + text + " on " + activity.getClass().getSimpleName()));
    }

    /** Clicks the view or the nearest clickable view that holds it; a row of a list or menu is clicked as its item. */
    private static void press(View view) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.isClickable()) {
                at.performClick();
                return;
            } else if (at.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) at.getParent();
                int position = list.getPositionForView(at);
                list.performItemClick(at, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }

    /** Clicks item n of a list or grid, brought into view first. */
    private static void row(View list, int n) throws InterruptedException {
        if (list instanceof RecyclerView) {
            press(bring((RecyclerView) list, n));
        } else {
            AdapterView<?> rows = (AdapterView<?>) list;
            rows.setSelection(n);
            StandInServerRule.idleUntil(() -> rows.getChildAt(n - rows.getFirstVisiblePosition()) != null);
            rows.performItemClick(rows.getChildAt(n - rows.getFirstVisiblePosition()), n, rows.getItemIdAtPosition(n));
        }
    }

    /** A finger put down on the bar where it shows value, and lifted. */
    private static void seek(SeekBar bar, int value) {
        int width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float x = bar.getPaddingLeft() + width * (value - bar.getMin()) / (float) (bar.getMax() - bar.getMin());
        if (bar.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            x = bar.getWidth() - x;
        }
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(down, down, action, x, bar.getHeight() / 2f, 0));
        }
        System.out.println("app: the bar is at " + bar.getProgress());
    }

    /** A finger drawn once round a circle in the middle of the view. */
    private static void draw(View view) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f, r = Math.min(x, y) / 2;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 24; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 24 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            double angle = Math.PI * i / 12;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, action,
                    x + r * (float) Math.cos(angle), y + r * (float) Math.sin(angle), 0));
        }
    }

    /** Hands the app's Firebase messaging service a data message on a thread of its own, as Firebase does. */
    private void push(String data) throws Exception {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        for (String pair : data.split(",")) {
            String[] keyValue = pair.split("=", 2);
            message.addData(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        String name = app.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name;
        System.out.println("app: Firebase hands " + name + " a data message");
        ServiceController<? extends FirebaseMessagingService> service = Robolectric.buildService(
                Class.forName(name).asSubclass(FirebaseMessagingService.class), event).create();
        RemoteMessage received = message.build();
        Thread firebase = new Thread(() -> service.get().onMessageReceived(received));
        firebase.start();
        StandInServerRule.idleUntil(() -> !firebase.isAlive());
        service.destroy();
    }

    /**
     * Another app shares the picture file with this app, as the system delivers it: ACTION_SEND of its
     * image type with its Uri in EXTRA_STREAM, to the activity that the manifest's filters name, started
     * in a task of its own over what the app shows.
     */
    private void share(File picture) throws Exception {
        if (!picture.isFile()) {
            throw new IllegalArgumentException("no picture file " + picture);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType(URLConnection.guessContentTypeFromName(picture.getName()))
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<ResolveInfo> takers = app.getPackageManager().queryIntentActivities(
                new Intent(send).setPackage(app.getPackageName()), PackageManager.MATCH_DEFAULT_ONLY);
        if (takers.isEmpty()) {
            System.out.println("app: no activity of the app takes a shared " + send.getType());
            return;
        }
        System.out.println("app: another app shares " + picture + " (" + send.getType() + ") with " + takers.get(0).activityInfo.name);
        open(send.setClassName(app, takers.get(0).activityInfo.name));
    }

    /** Taps the newest notification shown, as a person does in the notification shade. */
    private void openNotification() throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification newest = null;
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            if (newest == null || shown.getNotification().when >= newest.getNotification().when) {
                newest = shown;
            }
        }
        if (newest == null) {
            System.out.println("app: no notification is shown");
            return;
        }
        Notification notification = newest.getNotification();
        System.out.println("app: taps the notification \"" + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
        if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            manager.cancel(newest.getTag(), newest.getId());
        }
        notification.contentIntent.send();
    }

    /**
     * Opens each activity that the app starts, and goes back from each that closes, until none is
     * started; then writes the screen shown.
     */
    private void follow() throws Exception {
        Intent next;
        while ((next = settle()) != null) {
            if (next.getComponent() == null) {
                Intent asked = Intent.ACTION_CHOOSER.equals(next.getAction()) ? next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
                System.out.println("app: asks another app for " + asked + (Intent.ACTION_GET_CONTENT.equals(asked.getAction())
                        || Intent.ACTION_PICK.equals(asked.getAction()) ? ": answer with the step pick:PATH" : ""));
            } else if (!next.getComponent().getClassName().startsWith(app.getPackageName())) {
                System.out.println("app: asks a sign-in service (" + next.getComponent().getShortClassName()
                        + ") for an account: answer with the step account:EMAIL=NAME");
            } else {
                open(next);
                continue;
            }
            asker = shown();
            outsideRequest = next;
        }
        if (stack.isEmpty()) {
            System.out.println("app: closed");
        } else if (resumed == null) {
            System.out.println("app: in the background");
        } else {
            screenshot(shown());
        }
    }

    /**
     * Runs the main looper, where the server's answers arrive, and the services that the app starts,
     * and closes the activities that finish, until an activity is started or a second has passed.
     */
    private Intent settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            tick();
            runServices();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            closeFinished();
        }
        return null;
    }

    /** Starts, stops and ends the services, as the system does. */
    private void runServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue; // another app's service (Google Play services)
            }
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name)) {
                System.out.println("app: runs " + name);
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
            }
            services.get(name).withIntent(intent).startCommand(0, ++startId);
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            endService(intent.getComponent().getClassName());
        }
        for (String name : new ArrayList<>(services.keySet())) {
            if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
                endService(name);
            }
        }
    }

    private void endService(String name) {
        ServiceController<? extends Service> service = services.remove(name);
        if (service != null) {
            service.destroy();
            System.out.println("app: ends " + name);
        }
    }

    /** Opens the activity of the intent, as its launch flags tell. */
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            while (!stack.isEmpty()) {
                close(stack.get(stack.size() - 1));
            }
        }
        int existing = stack.size() - 1;
        while (existing >= 0 && stack.get(existing).get().getClass() != type) {
            existing--;
        }
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        if (existing >= 0 && ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || singleTop && existing == stack.size() - 1)) {
            while (stack.size() > existing + 1) {
                close(stack.get(stack.size() - 1));
            }
            if (singleTop) {
                System.out.println("app: hands " + type.getName() + " the new intent");
                stack.get(existing).newIntent(intent);
                resume(stack.get(existing));
                return;
            }
            close(stack.get(existing));
        }
        System.out.println("app: opens " + type.getName());
        ActivityController<? extends Activity> under = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (under != null) {
            pause(under);
        }
        ActivityController<? extends Activity> opened = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        if (under != null) {
            stop(under);
            openedBy.put(opened.get(), under.get());
        }
        openedWith.put(opened.get(), intent);
        stack.add(opened);
        resumed = opened.get();
    }

    private void pause(ActivityController<? extends Activity> activity) {
        if (resumed == activity.get()) {
            activity.pause();
            resumed = null;
        }
    }

    private void stop(ActivityController<? extends Activity> activity) {
        pause(activity);
        if (stopped.add(activity.get())) {
            activity.stop();
        }
    }

    private void resume(ActivityController<? extends Activity> activity) {
        if (stopped.remove(activity.get())) {
            activity.restart();
        }
        if (resumed != activity.get()) {
            activity.resume();
            resumed = activity.get();
        }
    }

    /** Takes an activity off the stack: paused, stopped and destroyed. */
    private void close(ActivityController<? extends Activity> activity) {
        stop(activity);
        activity.destroy();
        stopped.remove(activity.get());
        stack.remove(activity);
    }

    /** Closes each activity that has finished, handing its result to the one that opened it; the one shown next resumes. */
    private void closeFinished() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity finished = stack.get(i).get();
            if (!finished.isFinishing()) {
                continue;
            }
            boolean wasShown = i == stack.size() - 1;
            boolean wasResumed = resumed == finished;
            close(stack.get(i));
            Activity caller = openedBy.get(finished);
            if (caller != null && stack.stream().anyMatch(open -> open.get() == caller)) {
                try {
                    shadowOf(caller).receiveResult(openedWith.get(finished), shadowOf(finished).getResultCode(),
                            shadowOf(finished).getResultIntent());
                } catch (RuntimeException notStartedForResult) {
                    // it was opened plainly: no result to hand back
                }
            }
            if (wasShown && !stack.isEmpty()) {
                System.out.println("app: back to " + shown().getClass().getName());
                if (wasResumed) {
                    resume(stack.get(stack.size() - 1));
                }
            }
            i = Math.min(i, stack.size());
        }
    }

    /** Writes the activity's window, with its dialogs and popup where the window manager puts them, to a PNG. */
    private void screenshot(Activity activity) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Rect frame = new Rect(0, 0, Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1));
        Bitmap bitmap = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> windows = windows(activity);
        Collections.reverse(windows);
        for (View window : windows) {
            Rect at = new Rect(0, 0, window.getWidth(), window.getHeight());
            if (window != screen && window.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams place = (WindowManager.LayoutParams) window.getLayoutParams();
                if ((place.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (place.dimAmount * 255), 0, 0, 0));
                }
                Gravity.apply(place.gravity, at.width(), at.height(), frame, place.x, place.y, at);
            }
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("app: screen of " + activity.getClass().getSimpleName() + " written to " + file);
    }
}
