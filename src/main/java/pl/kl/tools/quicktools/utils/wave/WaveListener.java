/*
 * Callbacks that receive messages, failures and progress from wave processing.
 */
package pl.kl.tools.quicktools.utils.wave;

public interface WaveListener {

    void notifyAboutWave(String title, String message, Exception exception);

    void notifyAboutProgress(int howMuch);
}
