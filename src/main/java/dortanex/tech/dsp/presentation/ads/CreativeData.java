package dortanex.tech.dsp.presentation.ads;

/**
 * What a shown creative is attached to; AdJsBridge sends the page's reports to it.
 */
public interface CreativeData {
}
