package com.dorvevan.dqccc;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: `mvn -q test -Dtest=Start -Dsteps=FILE` starts the stand-in server, launches the launcher
 * activity and runs FILE's steps, one a line (# starts a comment): type ID TEXT · click ID · tap TEXT ·
 * item LIST_ID N · longclick ID · longtap TEXT · longitem LIST_ID N · scroll LIST_ID N · pull ID down|up ·
 * pick FILE · back · dump · shot FILE.png; an ID may be ID#N (the Nth view of that id) and ID/N (its child N).
 * After each step it prints the toast the step showed, if any, and the activity shown. Without FILE it
 * launches and dumps the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void run() throws Exception {
		Driver d = Driver.launch();
		System.out.println("launched: " + d.current().getClass().getName());
		String steps = System.getProperty("steps", "");
		if (steps.isEmpty()) {
			System.out.print(d.dump());
			return;
		}
		for (String line : Files.readAllLines(Paths.get(steps), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] w = line.split("\\s+", 3);
			String arg = line.substring(w[0].length()).trim();
			int toasts = ShadowToast.shownToastCount();
			switch (w[0]) {
			case "type":
				d.type(w[1], w.length > 2 ? w[2] : "");
				break;
			case "click":
				d.click(arg);
				break;
			case "tap":
				d.tap(arg);
				break;
			case "item":
				d.item(w[1], Integer.parseInt(w[2]));
				break;
			case "longclick":
				d.longClick(arg);
				break;
			case "longtap":
				d.longTap(arg);
				break;
			case "longitem":
				d.longItem(w[1], Integer.parseInt(w[2]));
				break;
			case "scroll":
				d.scroll(w[1], Integer.parseInt(w[2]));
				break;
			case "pull":
				if ("down".equals(w[2])) {
					d.pullDown(w[1]);
				} else {
					d.pullUp(w[1]);
				}
				break;
			case "pick":
				d.pick(arg);
				break;
			case "back":
				d.back();
				break;
			case "dump":
				System.out.print(d.dump());
				break;
			case "shot":
				d.shot(arg);
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + line);
			}
			System.out.println(line + "  ->  " + (d.current() == null ? "(no activity)" : d.current().getClass().getName()));
			if (ShadowToast.shownToastCount() > toasts) {
				System.out.println("    toast: " + ShadowToast.getTextOfLatestToast());
			}
		}
	}
}
