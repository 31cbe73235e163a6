import com.f1.ami.web.AmiWebServiceAction00;
import com.f1.base.Valued;
import com.f1.base.ValuedParam;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Makes a service action from the command line, the action name first and then key=value
 * arguments, and prints it and each of its params through the schema.
 */
public class ServiceActionExample {
	public static void main(String[] args) {
		AmiWebServiceAction00 action = new AmiWebServiceAction00().nw();
		Map<String, String> arguments = new LinkedHashMap<String, String>();
		for (int i = 1; i < args.length; i++) {
			String[] pair = args[i].split("=", 2);
			arguments.put(pair[0], pair.length > 1 ? pair[1] : "");
		}
		action.put("action", args.length > 0 ? args[0] : "");
		action.put("arguments", arguments);
		System.out.println(action);
		for (ValuedParam<Valued> param : action.askSchema().askValuedParams())
			System.out.println(param.askPosition() + " " + param.getName() + " (" + param.getReturnType().getName() + "): " + param.getValue(action));
	}
}
