package exposure;

import app.model.Metadata;

/**
 * Something that holds the exposure configuration of a card list (the trace of the card the user
 * came from, as a Metadata): an ExposureReporter takes it from its host when it is built and hands
 * it on in turn.
 */
public interface ExposureHost {

    Metadata getExposeConfig();
}
