/*
 * Adds a company contact payload, reached as data.company, to the base result status.
 */
package cn.meldetro.ctrl.response;

public class CompanyResponse extends BaseResponse
{
	public CompanyWrapper data = new CompanyWrapper();
}
