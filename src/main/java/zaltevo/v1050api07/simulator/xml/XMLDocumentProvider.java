/*
 * Lets callers read and replace the JDOM Document an object holds.
 */
package zaltevo.v1050api07.simulator.xml;

import org.jdom.Document;

public interface XMLDocumentProvider
{
	public Document getDocument();

	public void	setDocument(Document document);
}
