package net.soltaria.tracing.core;

/** An artefact that trace links connect. */
public class TraceableArtefact extends Persistable {
}
