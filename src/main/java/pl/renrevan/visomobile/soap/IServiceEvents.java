/*
 * Callbacks a service operation reports through: Starting, and Completed with an OperationResult.
 */
package pl.renrevan.visomobile.soap;

public interface IServiceEvents {
	public void Completed(OperationResult result);
	public void Starting();
}
