package ui;

/**
 * The dialog a pay channel shows while an order is paid.
 */
public class AdDialog {
}
