package com.dorvevan.dqccc;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: `mvn -q test -Dtest=Start -Dsteps=FILE` starts the stand-in server, launches the launcher
 * activity and runs FILE's steps, one a line (# starts a comment): type ID TEXT · click ID · tap TEXT ·
 * item LIST_ID N · pick FILE · back · dump · shot FILE.png. After each step it prints the activity shown.
 * Without FILE it launches and dumps the screen.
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
		}
	}
}
