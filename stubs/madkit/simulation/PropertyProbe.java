// Stand-in for the MaDKit platform (see README): reads one field of every holder of a role.
package madkit.simulation;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import madkit.kernel.AbstractAgent;
import madkit.kernel.Roles;

/** The field may have any visibility and be declared in a superclass; it is looked up when read. */
public class PropertyProbe<A extends AbstractAgent, T> {

	private final String community;
	private final String group;
	private final String role;
	private final String fieldName;

	public PropertyProbe(String community, String group, String role, String fieldName) {
		this.community = community;
		this.group = group;
		this.role = role;
		this.fieldName = fieldName;
	}

	/** The field's value in each agent now holding the role, in the order they took it. */
	@SuppressWarnings("unchecked")
	public List<T> getPropertyValues() {
		List<T> values = new ArrayList<>();
		for (AbstractAgent agent : Roles.agents(community, group, role)) {
			try {
				Field field = findField(agent.getClass());
				field.setAccessible(true);
				values.add((T) field.get(agent));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(fieldName + " cannot be read from " + agent.getName(), e);
			}
		}
		return values;
	}

	private Field findField(Class<?> type) throws NoSuchFieldException {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(fieldName);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(fieldName);
	}
}
