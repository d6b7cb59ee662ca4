// Stand-in for android-pdf-viewer (a PDF renderer, not served): loading reads the file and reports
// one that can't be read or is not a PDF to the error listener, on the main thread; nothing is drawn.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class PDFView extends View {
    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private OnErrorListener onErrorListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        /**
         * This only checks the five-byte "%PDF-" header and draws nothing, unlike the library,
         * which renders the pages.
         */
        public void load() {
            byte[] header = new byte[5];
            Throwable error = null;
            try (InputStream in = new FileInputStream(file)) {
                if (in.read(header) != header.length
                        || !new String(header, StandardCharsets.US_ASCII).equals("%PDF-")) {
                    error = new IOException("File is not a PDF: " + file);
                }
            } catch (IOException e) {
                error = e;
            }
            if (error != null && onErrorListener != null) {
                Throwable failure = error;
                new Handler(Looper.getMainLooper()).post(() -> onErrorListener.onError(failure));
            }
        }
    }
}
