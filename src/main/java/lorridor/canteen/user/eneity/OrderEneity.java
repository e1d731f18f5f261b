/*
 * Carries one order's summary as strings: id, serial number, time, name, status, address, price
 * and a count time. There are two constructors, and getters and setters expose each field directly
 * without parsing, so callers must interpret the status and price text themselves.
 */
package lorridor.canteen.user.eneity;

public class OrderEneity {
    private String id;
    private String order_sn;
    private String order_time;
    private String order_name;
    private String order_status;
    private String order_addrss;
    private String order_price;

    public String getOrder_count_time() {
        return order_count_time;
    }

    public void setOrder_count_time(String order_count_time) {
        this.order_count_time = order_count_time;
    }

    /**
     * Declared after its accessors, but it is still an ordinary field. Only the eight-argument
     * constructor or the setter fills it.
     */
    private String order_count_time;


    /**
     * Stores all eight values in parameter order. Every parameter is a String, so swapping two
     * arguments such as price and count time still compiles but fills the wrong fields.
     */
    public OrderEneity(String id, String order_sn, String order_time, String order_name, String order_status, String order_addrss,String order_price,String order_count_time) {
        this.id = id;
        this.order_sn = order_sn;
        this.order_time = order_time;
        this.order_name = order_name;
        this.order_status = order_status;
        this.order_addrss = order_addrss;
        this.order_price = order_price;
        this.order_count_time = order_count_time;
    }
    /**
     * Leaves order_price and order_count_time null, so their getters return null until the setters
     * run.
     */
    public OrderEneity(String id, String order_sn, String order_time, String order_name, String order_status, String order_addrss) {
        this.id = id;
        this.order_sn = order_sn;
        this.order_time = order_time;
        this.order_name = order_name;
        this.order_status = order_status;
        this.order_addrss = order_addrss;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_addrss() {
        return order_addrss;
    }

    public void setOrder_addrss(String order_addrss) {
        this.order_addrss = order_addrss;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }
}
