package listener;

/**
 * 标记接口，无需实现内容
 */
public interface Marker {

}
