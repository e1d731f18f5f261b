package lorridor.canteen.user.adapter;

/**
 * Empty class with no fields or methods and no adapter behaviour.
 */
public class OrderAdapter {}
