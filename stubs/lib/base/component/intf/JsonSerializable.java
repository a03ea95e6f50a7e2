// Stand-in for the maker's in-house JSON (de)serialization contract (not published).
package lib.base.component.intf;

import org.json.JSONObject;

public interface JsonSerializable {

    void Deserialization(JSONObject jsonObject);

    JSONObject Serialization();
}
