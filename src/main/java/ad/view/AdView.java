package ad.view;

/**
 * The ad an AdSession holds.
 */
public interface AdView {
}
