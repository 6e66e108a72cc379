package net.soltaria.tracing.core;

/** A link between artefacts. */
public class TraceLink extends Persistable {
}
