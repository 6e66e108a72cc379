package net.soltaria.tracing.core;

/** The type of a link. */
public class TraceLinkType extends Persistable {
}
