package callback;

/**
 * Hears the buffer slider (BufferDialog).
 */
public interface BufferListener {

    void onBufferChanged(int buffer);
}
