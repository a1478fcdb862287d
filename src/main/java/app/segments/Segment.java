package app.segments;

import java.io.Serializable;

/**
 * A customer segment as the server lists it: id, name and colour (hex without '#'). Id 0 stands for
 * all customers.
 */
public class Segment implements Serializable {

    public int id;
    public String name;
    public String color;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public String toString() {
        return name;
    }
}
