package app.receivers;

/**
 * A presenter that takes back the data a recreated screen had, instead of loading it again.
 */
public interface DataReceiver<D> {

    void receiveData(D data);
}
