package net.soltaria.tracing.core.query;

import net.soltaria.tracing.core.Persistable;

/** A query over the persistables of one type. */
public interface Query<T extends Persistable> {
}
