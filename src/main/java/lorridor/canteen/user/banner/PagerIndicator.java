/*
 * Contract for a pager indicator: set the total and current dot, select one, and read both back.
 */
package lorridor.canteen.user.banner;

/**
 * 
 * 描述:viewpager的指示器需要实现的接口
 *
 */
public abstract interface PagerIndicator {
	public abstract void setSelected(int index);
	
	public abstract void setNum(int total, int current);
	
	public abstract int getCurrentIndex();
	
	public abstract int getTotal();
}
