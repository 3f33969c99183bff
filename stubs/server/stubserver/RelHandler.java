// Replacement server standing in for the app's backend (test-only; not part of the app).
package stubserver;

import com.google.gson.JsonElement;

/** Answers one route: returns the envelope's data, or throws {@link Fail} for a failure envelope. */
public interface RelHandler {
    JsonElement handle(Call call);
}
