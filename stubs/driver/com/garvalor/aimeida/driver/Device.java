package com.garvalor.aimeida.driver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part for the start command and the tests (stand-in for a phone, not app code):
 * starts the manifest's launcher activity under Robolectric, follows the screens that the app
 * starts, carries out steps (click, type, enter, item, back, wait, sms, restart, pick, camera) and
 * prints what the screen shows.
 */
public class Device {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** For each screen on the stack: the intent it was started for a result with, else null. */
    private final List<Intent> forResult = new ArrayList<>();
    private int toasts;
    /** A system picture picker that the app opened, waiting for a "pick" step. */
    private Activity pickFor;
    private Intent pickIntent;
    /** The screen that opened the phone's camera, stopped behind it until a "camera" step. */
    private ActivityController<? extends Activity> cameraFor;
    private Intent cameraIntent;

    /** Starts the launcher activity that the manifest names. */
    public Device start() {
        try {
            java.lang.reflect.Field f = com.garvalor.aimeida.session.AccountPrefs.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, android.provider.MediaStore.AUTHORITY);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        try {
            open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void open(Class<? extends Activity> cls, Intent intent) {
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        forResult.add(null);
        settle();
    }

    /** Runs the main thread until it and the network answers have been quiet for a while. */
    public void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int quiet = 0;
        for (int i = 0; i < 400 && quiet < 12; i++) {
            if (!looper.isIdle()) {
                looper.idle();
                quiet = 0;
            } else {
                quiet++;
            }
            follow();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Opens the screens that the app started and drops those that finished, handing a result back
     * to the screen that asked for it. The phone's own picture picker waits for a "pick" step; its
     * crop screen answers at once with the picture cut to the asked size.
     */
    private void follow() {
        org.robolectric.shadows.ShadowActivity.IntentForResult started;
        while (current() != null && (started = shadowOf(current()).getNextStartedActivityForResult()) != null) {
            Intent next = started.intent;
            Intent inner = Intent.ACTION_CHOOSER.equals(next.getAction()) ? next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
            if (next.getComponent() == null && inner != null && (Intent.ACTION_GET_CONTENT.equals(inner.getAction())
                    || Intent.ACTION_PICK.equals(inner.getAction()))) {
                pickFor = current();
                pickIntent = next;
                System.out.println("(the phone's picture picker is open: pick <n>)");
                continue;
            }
            if (next.getComponent() == null && android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())) {
                // the camera app covers the screen, which stops until the picture comes back
                cameraFor = stack.get(stack.size() - 1);
                cameraIntent = next;
                if (current().isResumed()) cameraFor.pause();
                cameraFor.stop();
                System.out.println("(the phone's camera is open: camera <n>)");
                continue;
            }
            if (next.getComponent() == null && "com.android.camera.action.CROP".equals(next.getAction())) {
                android.graphics.Bitmap cut = crop(next);
                shadowOf(current()).receiveResult(next, cut == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                        new Intent().putExtra("data", cut));
                continue;
            }
            if (next.getComponent() == null) {
                System.out.println("(no screen on this phone for " + next.getAction() + ")");
                continue;
            }
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                if (current().isResumed()) stack.get(stack.size() - 1).pause();
                stack.add(Robolectric.buildActivity(cls, next).setup());
                forResult.add(started.requestCode >= 0 ? next : null);
            } catch (ClassNotFoundException e) {
                System.out.println("(cannot open " + next.getComponent().getClassName() + ")");
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isFinishing() || a.isDestroyed()) {
                ActivityController<? extends Activity> c = stack.remove(i);
                Intent asked = forResult.remove(i);
                if (!a.isDestroyed()) {
                    if (a.isResumed()) c.pause();
                    c.stop().destroy();
                }
                if (asked != null && i > 0) {
                    shadowOf(stack.get(i - 1).get()).receiveResult(asked, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                }
                if (i > 0 && i == stack.size()) stack.get(i - 1).resume();
            }
        }
    }

    /** The phone's crop screen: the picture at the intent's data, scaled to outputX by outputY. */
    private static android.graphics.Bitmap crop(Intent intent) {
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(intent.getData())) {
            android.graphics.Bitmap b = android.graphics.BitmapFactory.decodeStream(in);
            int w = intent.getIntExtra("outputX", 0);
            int h = intent.getIntExtra("outputY", 0);
            return b == null || w <= 0 || h <= 0 ? b : android.graphics.Bitmap.createScaledBitmap(b, w, h, true);
        } catch (java.io.IOException | RuntimeException e) {
            return null;
        }
    }

    /** The file of the n-th picture of the phone's store, newest first. */
    private static String picture(int n) {
        android.net.Uri images = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (android.database.Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(images, new String[]{"_data"}, null, null, "_id DESC")) {
            if (c == null || !c.moveToPosition(n)) throw new IllegalArgumentException("no picture " + n + " on the phone");
            return c.getString(0);
        }
    }

    /** Answers the open picture picker with the n-th picture of the phone's store, newest first. */
    private void pick(int n) {
        if (pickFor == null) throw new IllegalArgumentException("nothing to pick");
        // like the phone's file-based gallery, the answer names the picture's file
        Intent data = new Intent().setData(android.net.Uri.fromFile(new java.io.File(picture(n))));
        shadowOf(pickFor).receiveResult(pickIntent, Activity.RESULT_OK, data);
        pickFor = null;
    }

    /**
     * Answers the open camera with the n-th picture of the phone's store, newest first, as a camera
     * app does: written to the request's EXTRA_OUTPUT when it names one, else a small bitmap in
     * "data". The screen behind the camera then starts again and gets the result.
     */
    private void camera(int n) {
        if (cameraFor == null) throw new IllegalArgumentException("no camera open");
        String photo = picture(n);
        Intent data = new Intent();
        android.net.Uri out = cameraIntent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        if (out != null) {
            java.io.File to = new java.io.File(out.getPath());
            to.getParentFile().mkdirs();
            try {
                java.nio.file.Files.copy(java.nio.file.Paths.get(photo), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        } else {
            android.graphics.Bitmap b = android.graphics.BitmapFactory.decodeFile(photo);
            int w = Math.min(160, b.getWidth());
            data.putExtra("data", android.graphics.Bitmap.createScaledBitmap(b, w, Math.max(1, b.getHeight() * w / b.getWidth()), true));
        }
        ActivityController<? extends Activity> back = cameraFor;
        cameraFor = null;
        back.restart();
        shadowOf(back.get()).receiveResult(cameraIntent, Activity.RESULT_OK, data);
        if (back == stack.get(stack.size() - 1)) back.resume();
    }

    /** Typing into a web page's editable box: the text goes in after what the box holds, and the
     * page's input handler, location.href = '<prefix>' + encodeURIComponent(box's HTML), is followed. */
    private static void typeInPage(android.webkit.WebView page, String text) {
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        java.util.regex.Matcher box = java.util.regex.Pattern.compile("contenteditable=\"true\"[^>]*>(.*)</div>", java.util.regex.Pattern.DOTALL).matcher(html);
        java.util.regex.Matcher handler = java.util.regex.Pattern.compile("location\\.href='([^']*)'\\+encodeURIComponent").matcher(html);
        if (!box.find() || !handler.find()) throw new IllegalArgumentException("no editable box on the page");
        String url = handler.group(1) + android.net.Uri.encode(box.group(1) + android.text.TextUtils.htmlEncode(text));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
    }

    /** Carries out one step line; returns false for an unknown step. */
    public boolean step(String line) {
        toasts = ShadowToast.shownToastCount();
        String[] p = line.trim().split("\\s+", 3);
        switch (p[0]) {
            case "click":
                View v = find(line.trim().substring(6).trim());
                if (v == null || v.getVisibility() != View.VISIBLE) throw new IllegalArgumentException("no view on screen for " + line);
                v.performClick();
                break;
            case "type":
                if (find(p[1]) instanceof android.webkit.WebView) typeInPage((android.webkit.WebView) find(p[1]), p.length > 2 ? p[2] : "");
                else ((EditText) find(p[1])).setText(p.length > 2 ? p[2] : "");
                break;
            case "enter":
                // the Enter key goes down and up in the field
                View field = find(p[1]);
                field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
                field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
                break;
            case "item":
                item(find(p[1]), Integer.parseInt(p[2]));
                break;
            case "back":
                Dialog d = dialog();
                if (d != null) d.dismiss(); else current().onBackPressed();
                break;
            case "sms":
                // types the code of the newest SMS that the phone got (the cn.smssdk stand-in logs it)
                String code = "";
                for (ShadowLog.LogItem m : ShadowLog.getLogsForTag("SMSSDK")) {
                    if (m.msg != null && m.msg.startsWith("SMS code for ")) code = m.msg.substring(m.msg.lastIndexOf(' ') + 1);
                }
                ((EditText) find(p[1])).setText(code);
                break;
            case "restart":
                // the app's process starts again from its launcher; what it saved stays
                while (!stack.isEmpty()) {
                    forResult.remove(stack.size() - 1);
                    ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
                    c.get().finish();
                    c.pause().stop().destroy();
                }
                start();
                return true;
            case "pick":
                pick(Integer.parseInt(p[1]));
                break;
            case "camera":
                camera(Integer.parseInt(p[1]));
                break;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(p[1]) * 1000)));
                pagers(current().getWindow().getDecorView());
                break;
            default:
                return false;
        }
        settle();
        return true;
    }

    /** Taps the list's row at position (a header or footer: its button), as a finger does. */
    private void item(View list, int position) {
        if (list instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) list;
            int first = av.getFirstVisiblePosition();
            View row = position >= first && position - first < av.getChildCount()
                    ? av.getChildAt(position - first) : av.getAdapter().getView(position, null, av);
            if (av instanceof android.widget.ListView && !row.hasOnClickListeners()) {
                android.widget.ListView lv = (android.widget.ListView) av;
                if (position < lv.getHeaderViewsCount() || position >= lv.getCount() - lv.getFooterViewsCount()) {
                    row = clickable(row);
                }
            }
            if (row.hasOnClickListeners()) row.performClick();
            else av.performItemClick(row, position, av.getItemIdAtPosition(position));
        } else if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            rv.scrollToPosition(position);
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
            rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
    }

    /** Ends a pager's smooth scroll once the clock has moved on: nothing draws here to drive it. */
    private static void pagers(View v) {
        if (v instanceof android.support.v4.view.ViewPager) {
            v.computeScroll();
            v.computeScroll();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pagers(((ViewGroup) v).getChildAt(i));
        }
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners() && v.getVisibility() == View.VISIBLE) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        return v;
    }

    /** A popup window that the app shows (e.g. a picker sheet), if one is showing. */
    public View popup() {
        android.widget.PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() ? p.getContentView() : null;
    }

    public Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // a dialog of a screen below the current one is not on view
        return d != null && d.isShowing() && (owner(d) == null || owner(d) == current()) ? d : null;
    }

    private static Activity owner(Dialog d) {
        android.content.Context c = d.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    /** A view by its id name, else by its text; an open dialog is searched first. */
    public View find(String key) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(key, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> roots = new ArrayList<>();
        Dialog d = dialog();
        if (d != null) roots.add(d.getWindow().getDecorView());
        if (popup() != null) roots.add(popup());
        roots.add(current().getWindow().getDecorView());
        for (View root : roots) {
            View v = id != 0 ? root.findViewById(id) : null;
            if (v == null) v = byText(root, key);
            if (v != null) return v;
        }
        return null;
    }

    private static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View c = v;
            while (!c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
            return c.isClickable() ? c : v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** What the screen shows: the activity, its texts with their id names, list rows, dialog, toast. */
    public String screen() {
        StringBuilder sb = new StringBuilder("== ").append(current().getClass().getSimpleName()).append('\n');
        dump(current().getWindow().getDecorView(), sb, "  ");
        Dialog d = dialog();
        if (d != null) {
            sb.append("  [dialog]\n");
            dump(d.getWindow().getDecorView(), sb, "    ");
        }
        if (popup() != null) {
            sb.append("  [popup]\n");
            dump(popup(), sb, "    ");
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && ShadowToast.shownToastCount() > toasts) sb.append("  [toast] ").append(toast).append('\n');
        return sb.toString();
    }

    /** All texts under v, joined, for one list row. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString().trim();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    private static void dump(View v, StringBuilder sb, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getParent() instanceof android.support.v4.view.ViewPager && !v.getGlobalVisibleRect(new android.graphics.Rect())) return;
        String name = name(v);
        if (v instanceof AbsListView || v instanceof RecyclerView) {
            ViewGroup list = (ViewGroup) v;
            int count = v instanceof RecyclerView ? (((RecyclerView) v).getAdapter() == null ? 0 : ((RecyclerView) v).getAdapter().getItemCount())
                    : (((AbsListView) v).getAdapter() == null ? 0 : ((AbsListView) v).getAdapter().getCount());
            sb.append(indent).append("[list ").append(name).append("] ").append(count).append(" rows\n");
            for (int i = 0; i < list.getChildCount(); i++) {
                sb.append(indent).append("  ").append(i).append(": ").append(texts(list.getChildAt(i))).append('\n');
            }
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            String kind = v instanceof EditText ? "[edit] " : v instanceof CompoundButton
                    ? (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") : "";
            if (t.length() > 0 || v instanceof EditText) sb.append(indent).append(kind).append(name).append(": ").append(t).append('\n');
        } else if (v instanceof ImageView && name.length() > 0) {
            sb.append(indent).append("[image] ").append(name).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), sb, indent);
        }
    }

    private static String name(View v) {
        if (v.getId() == View.NO_ID) return "";
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
