/*
 * Records a crash by writing the thread name and stack trace to a timestamped file in the external
 * cache directory, reporting the same text through UMengUtil, then handing the exception to the
 * handler that was installed before. A single shared instance is installed by init, which must run
 * first to set the context.
 */
package com.dorravex.OAConnect.base.exception;

import android.content.Context;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.util.UMengUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records a crash before the process dies: the stack trace goes to a file under the log folder
 * and to the statistics service, then the previous handler takes over.
 */
public class ProUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final ProUncaughtExceptionHandler INSTANCE = new ProUncaughtExceptionHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static ProUncaughtExceptionHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is held, so no activity is kept alive by the handler.
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check a second init would store this handler as its own predecessor and
        // call itself endlessly.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        String text = thread.getName() + "\n" + trace;
        File dir = new File(AppConstants.EXTERNAL_CACHE_DIR);
        dir.mkdirs();
        // Names have seconds precision, so two crashes in the same second write to one file, the
        // later one replacing it.
        String name = "crash_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".log";
        try (FileWriter writer = new FileWriter(new File(dir, name))) {
            writer.write(text);
        } catch (IOException ignored) {
            // the report below still goes out
        }
        UMengUtil.onReportError(context, text);
        // When no handler existed before init, this method just returns after reporting.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
