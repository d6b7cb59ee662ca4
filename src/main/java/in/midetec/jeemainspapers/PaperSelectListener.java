/*
 * Callback the adapter uses to report a tapped paper's id and URL.
 */
package in.midetec.jeemainspapers;

public interface PaperSelectListener {
    public void onPaperSelected(int id,String url);
}
