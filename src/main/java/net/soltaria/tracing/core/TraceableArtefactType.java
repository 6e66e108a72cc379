package net.soltaria.tracing.core;

/** The type of an artefact. */
public class TraceableArtefactType extends Persistable {
}
