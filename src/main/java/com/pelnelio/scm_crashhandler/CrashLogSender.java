/*
 * Installs a process-wide uncaught-exception handler. The handler opens CrashActivity in a fresh
 * task with the stack trace in the STACKTRACE extra, then hands the exception on to the handler
 * that was in place before. saveReport writes a report text to a file on external storage,
 * overwriting any earlier one.
 */
package com.pelnelio.scm_crashhandler;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Crash reports: install() makes an uncaught exception open CrashActivity with the stack trace;
 * saveReport() writes the report that CrashActivity uploads to SCM_BASE/errorTrace.txt on the
 * external storage.
 */
public class CrashLogSender {

    public static void install(Application application) {
        // Unwrapping an existing CrashHandler stops a second install from opening the crash screen
        // twice. The new handler chains to the first handler's previous handler, not to the first
        // handler itself.
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A new start replaces the handler of an earlier one instead of chaining onto it.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(application,
                current instanceof CrashHandler ? ((CrashHandler) current).previous : current));
    }

    private static class CrashHandler implements Thread.UncaughtExceptionHandler {
        private final Application application;
        private final Thread.UncaughtExceptionHandler previous;

        CrashHandler(Application application, Thread.UncaughtExceptionHandler previous) {
            this.application = application;
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            try {
                StringWriter trace = new StringWriter();
                throwable.printStackTrace(new PrintWriter(trace));
                Intent intent = new Intent(application, CrashActivity.class);
                intent.putExtra("STACKTRACE", trace.toString());
                // NEW_TASK is needed to start an activity from the Application context. CLEAR_TASK
                // drops the crashed task's activities.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                application.startActivity(intent);
            } catch (Exception e) {
                Log.e("CrashLogSender", "cannot open the crash screen", e);
            }
            // Runs even when the crash screen could not be opened, so the earlier handler still
            // sees the crash.
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        }
    }

    public void saveReport(String report, Context context) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SCM_BASE");
        // A missing folder that mkdirs cannot create fails here with an IOException instead of a
        // later FileNotFoundException. FileWriter then truncates any earlier errorTrace.txt.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        try (FileWriter writer = new FileWriter(new File(folder, "errorTrace.txt"))) {
            writer.write(report);
        }
    }
}
