package net.soltaria.tracing.core;

/** The repository that holds a project's traces. */
public class TraceRepository extends Persistable {
}
