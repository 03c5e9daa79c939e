package obvatia.x.model;

import obvatia.x.interceptors.FlashScopedIntercepted;

import java.io.Serializable;

/**
 * Subclass fields must also be serializable, or serializing the model fails.
 */
@FlashScopedIntercepted
public abstract class AbstractModel implements Serializable {
}
