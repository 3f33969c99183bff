// Replacement server standing in for the app's backend (test-only; not part of the app).
package stubserver;

/** A group of rels with its own state; {@link StubServer} installs each module once at construction. */
public interface Module {
    /** Registers the module's rels and reads its seed data (its own top-level key of data.json). */
    void install(StubServer server);
}
