// Stand-in for the MaDKit platform (see README): calls one method on every holder of a role.
package madkit.simulation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import madkit.kernel.AbstractAgent;
import madkit.kernel.Roles;

/** The method takes no argument and may have any visibility; the role holders are looked up at each step. */
public class GenericBehaviorActivator<A extends AbstractAgent> {

	private final String community;
	private final String group;
	private final String role;
	private final String methodName;

	public GenericBehaviorActivator(String community, String group, String role, String methodName) {
		this.community = community;
		this.group = group;
		this.role = role;
		this.methodName = methodName;
	}

	public void execute() {
		for (AbstractAgent agent : Roles.agents(community, group, role)) {
			try {
				Method method = findMethod(agent.getClass());
				method.setAccessible(true);
				method.invoke(agent);
			} catch (InvocationTargetException e) {
				e.getCause().printStackTrace();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(methodName + " cannot be called on " + agent.getName(), e);
			}
		}
	}

	private Method findMethod(Class<?> type) throws NoSuchMethodException {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredMethod(methodName);
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		throw new NoSuchMethodException(methodName);
	}
}
