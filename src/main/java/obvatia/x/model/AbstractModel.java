/*
 * Serializable, empty base for page models, annotated FlashScopedIntercepted and
 * PageBeanInitialized.
 */
package obvatia.x.model;

import obvatia.x.interceptors.FlashScopedIntercepted;
import obvatia.x.interceptors.PageBeanInitialized;

import java.io.Serializable;

@FlashScopedIntercepted
@PageBeanInitialized
public abstract class AbstractModel implements Serializable {
}
