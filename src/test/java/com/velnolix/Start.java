/*
 * Drives the whole app in one Robolectric test. It points PlatformHttp at a local PlatformServer,
 * launches UnityActivity through the package's launch intent, then replays a script file line by
 * line. Plain lines go to call, which picks a public UnityActivity method by name and argument
 * count. Lines starting with '>' go to hand, which types into or clicks a shown view. After every
 * line settle runs the main looper and prints any new toast. Last, ImExample runs against
 * ImServer, and PushActivity starts with a type-1 PushMessage and prints where it routed.
 */
package com.velnolix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import cn.jpush.android.data.PushMessage;
import cn.jpush.android.helper.StatisticsReporter;
import cn.jpush.android.ui.PushActivity;

import com.iflytek.cloud.im.ImExample;
import com.velnolix.body.UnityActivity;
import com.weldatra.paysdk.http.PlatformHttp;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ImServer;
import standin.PlatformServer;

/**
 * The program's start (README): the app under Robolectric with DianZhiApp and UnityActivity, the
 * platform and IM stand-ins on 127.0.0.1, and the Unity stand-in playing the game's part from the
 * file named by -Dcalls, one call a line ("MethodName arg1 arg2 ...", invoked on UnityActivity by
 * name as Unity's bridge does). A line "> type idName text" or "> click idName" is the player's
 * hand on the screen shown on top (an id of the app, else of android). Then the IM example and
 * PushActivity started with a message. Every UnitySendMessage is printed by the Unity stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/**
	 * Set once in run before the first script line; call and hand both act on this instance.
	 */
	private UnityActivity activity;
	/**
	 * Toast text seen at the previous settle, kept because getTextOfLatestToast keeps returning
	 * the same toast until a new one is shown.
	 */
	private String lastToast;

	@Test
	public void run() throws Exception {
		// Set before the activity is built, so every request made during setup or the script goes
		// to the local server.
		PlatformHttp.serverUrl = PlatformServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// The launcher's intent, so the activity starts as it would from the home screen rather
		// than with a bare intent.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		activity = Robolectric.buildActivity(UnityActivity.class, launch).setup().get();
		// The script path comes from -Dcalls and defaults to examples/game.txt; the whole file is
		// read before the first line runs.
		List<String> lines = Files.readAllLines(Paths.get(System.getProperty("calls", "examples/game.txt")));
		for (String line : lines) {
			line = line.trim();
			// Blank lines and lines starting with '#' are skipped without echo or settle.
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			// Echoes every line in the '> ' form: a call line 'GetConfig' prints as '> GetConfig',
			// and a hand line prints unchanged.
			System.out.println(line.startsWith(">") ? line : "> " + line);
			if (line.startsWith(">")) {
				// Limit 3 keeps typed text whole: '> type edt_name hello world' splits into [type,
				// edt_name, hello world].
				hand(line.substring(1).trim().split("\\s+", 3));
			} else {
				// Unlimited split, so each word is one argument and no argument can contain a
				// space.
				call(line.split("\\s+"));
			}
			// Runs after every line, so the next line sees the screen and messages this one
			// produced.
			settle();
		}

		System.out.println("> IM example");
		new ImExample(app, ImServer.start(), "u1").run();

		System.out.println("> PushActivity with a message of type 1");
		PushMessage message = new PushMessage();
		message.type = 1;
		message.messageId = "start-1";
		Intent intent = new Intent(app, PushActivity.class).putExtra("", message);
		PushActivity push = Robolectric.buildActivity(PushActivity.class, intent).setup().get();
		// Null when PushActivity started nothing, and the print shows null in that case instead of
		// reading a component.
		Intent routed = shadowOf(push).getNextStartedActivity();
		System.out.println("PushActivity routed to " + (routed == null ? null : routed.getComponent().getClassName())
				+ ", finishing " + push.isFinishing() + ", reports " + StatisticsReporter.reports);
	}

	/** Invokes the public UnityActivity method of that name and arity, its int and float parameters parsed from the text. */
	private void call(String[] words) throws Exception {
		// getMethods lists public methods, inherited ones included, in no fixed order; among
		// overloads with the same name and count, the first one met is used.
		for (Method m : UnityActivity.class.getMethods()) {
			Class<?>[] types = m.getParameterTypes();
			// A method matches only if its name equals the first word and its parameter count
			// equals the number of remaining words.
			if (!m.getName().equals(words[0]) || types.length != words.length - 1) {
				continue;
			}
			Object[] args = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				String text = words[i + 1];
				// Only int and float parameters are converted; every other type gets the word as a
				// String. 'MakeDialog t m 1 ok no' gives String, String, int 1, String, String. A
				// non-number for an int throws NumberFormatException and ends the run.
				args[i] = types[i] == int.class ? Integer.valueOf(text) : types[i] == float.class ? Float.valueOf(text) : text;
			}
			// An exception thrown by the method comes out wrapped in InvocationTargetException and
			// ends the run, since run declares throws Exception.
			Object result = m.invoke(activity, args);
			if (result != null) {
				System.out.println("returned " + result);
			}
			// Stops at the first match, so the fall-through message below prints only when nothing
			// matched.
			return;
		}
		System.out.println("no method " + words[0] + " with " + (words.length - 1) + " arguments");
	}

	/** Types into or clicks the view of that id name in the topmost window that has it. */
	private void hand(String[] words) {
		// getIdentifier returns 0 when the name is no id of the app; then the android package is
		// tried, for ids such as those of a framework dialog's buttons.
		int id = activity.getResources().getIdentifier(words[1], "id", activity.getPackageName());
		if (id == 0) {
			id = activity.getResources().getIdentifier(words[1], "id", "android");
		}
		View view = null;
		// Walking the root names from the end looks at the most recently added window first, so a
		// dialog is searched before the activity under it.
		String[] roots = WindowManagerGlobal.getInstance().getViewRootNames();
		for (int i = roots.length - 1; i >= 0 && view == null; i--) {
			View found = WindowManagerGlobal.getInstance().getRootView(roots[i]).findViewById(id);
			// A view that exists but is not shown counts as not found, so the search goes on to
			// the next older window.
			view = found != null && found.isShown() ? found : null;
		}
		if (view == null) {
			System.out.println("no view " + words[1] + " on the screen");
		} else if (words[0].equals("type")) {
			((TextView) view).setText(words.length > 2 ? words[2] : "");
		} else {
			// Any view of a non-type command is clicked, whatever the first word was.
			view.performClick();
		}
	}

	/** Runs the main looper (and its clock) while the stand-ins answer; prints a new toast. */
	private void settle() throws InterruptedException {
		// 30 rounds of 100 ms move the looper clock 3 s in all, and the 15 ms sleeps give about
		// 450 ms of real time for the servers to answer and post back.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(15);
		}
		String toast = ShadowToast.getTextOfLatestToast();
		// Prints only when the latest toast text differs from the one seen last time.
		if (toast != null && !toast.equals(lastToast)) {
			System.out.println("toast " + toast);
		}
		lastToast = toast;
	}
}
