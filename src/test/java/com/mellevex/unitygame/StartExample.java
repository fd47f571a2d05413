/*
 * Replays a file of calls, line by line, against a running game and prints after each line what
 * happened. Each line first goes to the driver or to PlatformServer, or else is called on
 * MainActivity by reflection. The driver then settles, and printLog prints only the log lines that
 * are new since the last line.
 */
package com.mellevex.unitygame;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import standin.PlatformServer;

/**
 * The start: launches MainActivity under Robolectric as Android does, with the network stand-in
 * up, and plays the engine's and the player's part from a file of calls (-Dcalls=..., one a
 * line, fields split by "|"):
 *   launch                      start the app (again: a new process on the same device)
 *   tap|TEXT                    tap the button with that text in the dialog or screen shown
 *   type|ID_NAME|TEXT           type into the dialog's field with that id name
 *   install|PACKAGE             install a package on the device, e.g. com.tencent.mm
 *   back                        the back key, or coming back from another app
 *   wait|SECONDS                let time pass
 *   version|CODE|FORCE_UPDATE   the version the platform's version server announces
 *   METHOD|ARG|...              the engine calls MainActivity.METHOD with these strings
 * After each line it runs until all is quiet and prints what the game, the player and the log
 * saw.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /**
     * Only these tags, plus lines starting with "登录成功" under any tag, are printed.
     */
    private static final List<String> LOG_TAGS = Arrays.asList("WrapperStatistics", "AntiAddictionKit", "gamewrapper");
    private final AppDriver driver = new AppDriver(true);
    /**
     * Index of the first captured log line not yet looked at, kept across lines so nothing is
     * printed twice.
     */
    private int seenLogs;

    @Test
    public void run() throws Exception {
        driver.setUp();
        // Without -Dcalls, the file in the test resources is read.
        File calls = new File(System.getProperty("calls", "src/test/resources/start.calls"));
        for (String line : Files.readAllLines(calls.toPath(), StandardCharsets.UTF_8)) {
            // Blank lines and lines starting with # are skipped without being echoed.
            if (line.trim().isEmpty() || line.startsWith("#"))
                continue;
            System.out.println("\n> " + line);
            // The limit -1 keeps trailing empty fields, so "type|ID|" types empty text; "Exchange"
            // alone gives f = ["Exchange"], a call with no arguments.
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "launch": driver.launch(); break;
                case "tap": driver.tap(f[1]); break;
                case "type": driver.type(f[1], f[2]); break;
                case "install": driver.install(f[1]); break;
                case "back": driver.back(); break;
                // Seconds become milliseconds: "wait|3" pumps 3000.
                case "wait": driver.pump(Long.parseLong(f[1]) * 1000); break;
                case "version": PlatformServer.setLatestVersion(Integer.parseInt(f[1]), f[2]); break;
                default: call(f[0], Arrays.copyOfRange(f, 1, f.length));
            }
            // Every line is settled before its log is printed, so the output shows what the line
            // led to.
            driver.settle();
            printLog();
        }
        driver.tearDown();
    }

    /**
     * Picks the first public method, inherited ones included, whose name and argument count match;
     * overloads are told apart by count only.
     */
    private void call(String name, String[] args) throws Exception {
        for (Method method : MainActivity.class.getMethods()) {
            if (!method.getName().equals(name) || method.getParameterCount() != args.length)
                continue;
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++)
                values[i] = method.getParameterTypes()[i] == byte[].class ? args[i].getBytes(StandardCharsets.UTF_8) : args[i];
            // The call goes to the activity the driver currently holds in main.
            Object result = method.invoke(driver.main.get(), values);
            if (method.getReturnType() != void.class)
                System.out.println("[return] " + result);
            return;
        }
        // Reached only when no method matched both name and count.
        throw new IllegalArgumentException("MainActivity has no " + name + " with " + args.length + " arguments");
    }

    private void printLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; seenLogs < logs.size(); seenLogs++) {
            ShadowLog.LogItem item = logs.get(seenLogs);
            if (LOG_TAGS.contains(item.tag) || item.msg.startsWith("登录成功"))
                System.out.println("[log " + (item.type == Log.ERROR ? "E" : "I") + "] " + item.tag + ": " + item.msg);
        }
    }
}
